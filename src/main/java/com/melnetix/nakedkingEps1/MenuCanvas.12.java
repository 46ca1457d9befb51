package com.melnetix.nakedkingEps1;
import android.graphics.Bitmap;

public class MenuCanvas extends MCanvas
{
	Bitmap imgMainBG; 			// 메뉴 배경
	Bitmap[] imgMain;			// 메뉴 버튼
	Bitmap[] imgUi;				// 메뉴 UI
	Bitmap[] imgFace;			// 얼굴
	Bitmap[] imgSkillIcon;		// 스킬 아이콘
	Ani[] aniGirl;				// 사요
	Effect[] effWisp;			// 위스프 관련
	Effect[] effLvup;			// 레벨업 관련
	
	Sprite[] sprite;
	Skill[] skill;
	
	Bitmap npcImg;				// 튜토리얼용 NPC 이미지
	char[] charKTutorial;		// 튜토리얼
	Box rewardBox;				// 진 엔딩후 주는 보물상자
	Bitmap imgOpenBox;			// 보물상자 오픈 이미지
	
	String strBarrackHelp[];	// 배럭 도움말	
	String strLaboratoryHelp[]; // 연구실 도움말 
	String strDungeonHelp[]; // 던전 도움말 
	String strDungeonTitle[]; // 던전 타이틀
	String strSkillHelp[];		// 스킬 도움말
	String strUnitTip[];		// 유닛 툴팁
	
	Potion curPotion;			// 포션 객체
	Totem curTotem;				// 토템 객체
	Spell curSpell;				// 스펠 객체
	DungeonItem[] ditem;		// 던전 아이템 
	Bitmap imgEvent;			// 이벤트 알림 이미지
	
	Bitmap[] imgDungeonBG; 		// 던전 배경
	Antiq[] antiq;				// 해금 유물 
	
/**
 * Releases the menu's resources. Call it at most once per load: skill entries and imgMainBG are
 * used without null checks, so a second call throws NullPointerException.
 */
@Override
public void destroy() 
{
	if(aniGirl != null)
	{
		for(int i = 0; i < aniGirl.length; i++)
			aniGirl[i] = null;
	}
	
	if(sprite != null)
	{
		for(int i = 0; i < sprite.length; i++)
		{
			if(sprite[i] != null)
				sprite[i] = null;
		}
	}
	
	if(imgMain != null)
	{
		for(int i = 0; i < imgMain.length; i++)
		{
			if(imgMain[i] != null)
			{
				// A recycled bitmap cannot be drawn again, so the slot is cleared right after.
				imgMain[i].recycle();
				imgMain[i] = null;
			}
		}
		
		imgMain = null;
	}
	
	// Only a hint to the VM to collect what was just released.
	System.gc();
	
	if(imgUi != null)
	{
		for(int i = 0; i < imgUi.length; i++)
		{
			if(imgUi[i] != null)
			{
				imgUi[i].recycle();
				imgUi[i] = null;
			}
		}
		
		imgUi = null;
	}
	
	if(imgFace != null)
	{
		for(int i = 0; i < imgFace.length; i++)
		{
			if(imgFace[i] != null)
			{
				imgFace[i].recycle();
				imgFace[i] = null;
			}
		}
		
		imgFace = null;
	}
	
	if(imgSkillIcon != null)
	{
		for(int i = 0; i < imgSkillIcon.length; i++)
		{
			if(imgSkillIcon[i] != null)
			{
				imgSkillIcon[i].recycle();
				imgSkillIcon[i] = null;
			}
		}
		
		imgSkillIcon = null;
	}
	
	// Fixed count: skill must hold at least 22 non-null entries, or this loop throws.
	for(int i = 0; i < 22; i++)
	{
		skill[i].destroy();
		skill[i] = null;
	}
	
	if(shopImg != null)
	{
		for(int i = 0; i < shopImg.length; i++)
		{
			if(shopImg[i] != null)
			{
				shopImg[i].recycle();
				shopImg[i] = null;
			}
		}
	}
	
	if(effWisp != null)
	{
		for(int i = 0; i < effWisp.length; i++)
		{
			if(effWisp[i] != null)
				effWisp[i] = null;
		}
		
		effWisp = null;
	}
	
	if(effLvup != null)
	{
		for(int i = 0; i < effLvup.length; i++)
		{
			if(effLvup[i] != null)
				effLvup[i] = null;
		}
		
		effLvup = null;
	}
	
	System.gc();
	
	if(npcImg != null)
	{
		npcImg.recycle();
		npcImg = null;
	}
	
	if(charKTutorial != null)
	{
		charKTutorial = null;
	}
	
	if(rewardBox != null)
	{
		rewardBox = null;
	}
	
	if(imgOpenBox != null)
	{
		imgOpenBox = null;
	}
	
	strBarrackHelp = null;
	strLaboratoryHelp = null;
	strSkillEff = null;
	strSkillHelp = null;
	strUnitTip = null;	
	
	// imgMainBG must already be loaded here.
	imgMainBG.recycle();
	imgMainBG = null;
	
	
	if(imgEvent != null)
		imgEvent = null;
	
	if(curPotion != null)
		curPotion = null;
	
	if(curTotem != null)
		curTotem = null;
	
	if(curSpell != null)
		curSpell = null;
		
	if(antiq != null)
	{
		// Fixed count: a non-null antiq needs at least 24 slots or this throws
		// ArrayIndexOutOfBoundsException; null slots are skipped.
		for(int i = 0; i < 24; i++)
		{
			if(antiq[i] != null)
			{
				antiq[i].destroy();
				antiq[i] = null;
			}
		}		
	}
	
	if(ditem != null)
	{
		// Likewise, a non-null ditem needs at least 10 slots.
		for(int i = 0; i < 10; i++)
		{
			if(ditem[i] != null)
			{
				ditem[i].destroy();
				ditem[i] = null;
			}
		}		
	}
	
	
	if(imgDungeonBG != null)
	{
		for(int i = 0; i < imgDungeonBG.length; i++)
		{
			if(imgDungeonBG[i] != null)
				imgDungeonBG[i] = null;
		}
	}
	
	strDungeonHelp = null;
	strDungeonTitle = null;
	
	System.gc();
	MMain.printMemory();
	
}
}
