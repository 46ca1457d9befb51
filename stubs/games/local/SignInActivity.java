// Stand-in for a games-service sign-in base activity: a local player signs in at once;
// the leaderboard keeps the best score per board and achievements keep the ids unlocked (logged).
package games.local;

import android.app.Activity;
import android.util.Log;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class SignInActivity extends Activity {
	public final Map<String, Integer> bestScores = new HashMap<String, Integer>();
	public final Set<String> achievements = new LinkedHashSet<String>();
	private boolean signedIn;

	public void onSignInFailed() {}
	public void onSignInSucceeded() {}

	public boolean isSignedIn() { return signedIn; }

	public void signIn() {
		signedIn = true;
		Log.d("SignIn", "local player signed in");
		onSignInSucceeded();
	}

	public void signOut() {
		signedIn = false;
		Log.d("SignIn", "signed out");
	}

	public void showLeaderboard(String boardId, int score) {
		Integer best = bestScores.get(boardId);
		if (best == null || score > best) bestScores.put(boardId, score);
		Log.d("SignIn", "leaderboard " + boardId + " best " + bestScores.get(boardId));
	}

	public void unlockAchievement(String achievementId) {
		achievements.add(achievementId);
		Log.d("SignIn", "achievement unlocked " + achievementId);
	}

	public void showAchievement() {
		Log.d("SignIn", "achievements " + achievements);
	}
}
