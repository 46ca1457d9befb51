package com.melnetix.nakedkingEps1;

import java.util.Arrays;

/** Test support for the menu tests: a saved game entered as loading enters the menu. */
class MenuPlay {
	/**
	 * A fresh install with every tutorial seen and every one-time alarm shown; setup changes the
	 * progress, which is saved with the game's own save methods; then the lobby is entered and
	 * run until it takes requests (runCnt > 5).
	 */
	static MenuCanvas lobby(Runnable setup) throws Exception {
		MyGame g = Play.start();
		MenuCanvas m = g.menuCanvas;
		Arrays.fill(Data.tutorialFlag, (byte) 1);
		Arrays.fill(m.flag_alram, true);
		m.endShowAttendance = true;
		if (setup != null)
			setup.run();
		MCanvas.saveGameData();
		MCanvas.saveEtcData(true);
		MCanvas.saveItemData(true);
		Play.enter(m, -1);
		Play.until(() -> m.runCnt > 5, 10);
		return m;
	}

	/** Castle, barrack and laboratory levels, as a load sets them. */
	static void build(int castle, int barrack, int lab) {
		Data.buildLv[0] = (byte) castle;
		Data.buildLv[1] = (byte) barrack;
		Data.buildLv[2] = (byte) lab;
		MMain.BUILD_STEP = castle;
		MMain.BUILD_STEP2 = barrack;
		MMain.BUILD_STEP3 = lab;
	}

	static void money(int gold, int gems) {
		MMain.TOT_GOLD = gold;
		MMain.TOT_JEM = gems;
	}

	/** Opens a lobby screen by its building, and lets it take taps (setMenuState's runCnt > 5). */
	static void open(MenuCanvas m, int rect) throws Exception {
		m.runCnt = 6;
		Play.tapRect(rect, 0, 0);
		Play.frames(1);
		m.runCnt = 6;
	}

	/** Reads all three records back as the game loads them. */
	static void reload() {
		MCanvas.loadGameData();
		MCanvas.loadEtcData();
		MCanvas.loadItemData();
	}
}
