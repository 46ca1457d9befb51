/*
 * Holds the game's fixed lookup tables: image-name strings grouped by screen or sprite family,
 * plus two tables of four-int rectangles. There is no logic; the static block fills every name
 * array once when the JVM initializes the class, and the two rectangle tables are filled by field
 * initializers in the same initialization. Several tables come in pairs of equal length that
 * differ only at a few indexes, so one index can serve either variant. Names are often not
 * derivable from their index, because entries repeat or are borrowed from other families.
 */
package com.melnetix.nakedkingEps1;

/**
 * Has no methods and no instance state; every member is static and package-private. Any class in
 * this package can therefore read, and also reassign, these arrays, and a change is seen by every
 * reader, because all of them share the one static reference.
 */
public class RES{
	static String[] idAdv;
	static String[] idIntro;
	static String[] idResGlobalImg;
	
	/**
	 * Every name array stays null until the static block below runs, but Java finishes class
	 * initialization before any outside code can read a field, so readers never see null here.
	 */
	static String[] idNum;
	static String[] idLogo;
	static String[] idPrologue;
	/**
	 * Paired with idPrologue. Both hold three names and share "pro4" at index 2, so the same index
	 * selects the matching step in either variant.
	 */
	static String[] idPrologueENG;
	static String[] idTitle;
	/**
	 * Paired with idTitle. Both hold four names, and indexes 2 and 3 point to the same "title2"
	 * and "title3" images in both.
	 */
	static String[] idTitleE;
	static String[] idGirl;
	static String[] idOpt;
	static String[] idQuest;
	static String[] idLaboratory;
	static String[] idPotion;
	static String[] idSpellIcon;
	static String[] idSpell;
	static String[] idTotem;
	static String[] idDungeonKR;
	/**
	 * Paired with idDungeonKR. Both have 11 entries and differ only at indexes 2 to 4 ("dn2" to
	 * "dn4" against "dn5" to "dn7"), so code that indexes one can switch to the other unchanged.
	 */
	static String[] idDungeonEN;
	static String[] idArena;
	static String[] idSkillIcon;
	static String[] idRanking;
	static String[] idBar;
	static String[] idUi_info;
	static String[] idBattleWindowIcon;
	static String[] idEf;
	static String[] idTwinkle;
	static String[] idMc;
	static String[] idSpellMsl;
	static String[] idUi_shop;
	static String[] idBox;
	static String[] idRulet;
	static String[] idAttendance;
	static String[] idAttendanceE;
	static String[] idCp;
	static String[] idBuf;
	static String[] idUi_ui;
	static String[] idUi_board;
	static String[] idUi_boardEn;
	static String[] idMap;
	static String[] idBld;
	static String[] idMsl;
	static String[] idTowerMsl;
	static String[] idUi_su;
	static String[] idUiMenu;
	static String[] idUi_ss;
	static String[] idUi_bld;
	static String[] idDeco;
	static String[] idItem;
	static String[] idDItem;
	static String[] idAntiq;
	static String[] idEquip;
	static String[] idEquipE;
	/**
	 * Two-dimensional: the first index picks a row and the second picks one of that row's names.
	 */
	static String[][] idBg_map;
	static String[] idBossSkill;
	/**
	 * Jagged two-dimensional table whose rows differ in length and may be empty, so a frame count
	 * must come from the row's own length.
	 */
	static String[][] idMon_m;
	
	static{
		// Runs exactly once, during class initialization, before any other class can observe these
		// fields.
		idAdv 				= new String[]{"adv0", "adv1", "adv2"};
		idIntro 			= new String[]{"intro0", "intro1", "intro2"};
		// 78 names where index i holds "n" followed by i, so idResGlobalImg[40] is "n40".
		// idUi_info and idItem reuse some of these names.
		idResGlobalImg		= new String[]{"n0", "n1", "n2", "n3", "n4", "n5", "n6", "n7", "n8", "n9", "n10", "n11", "n12", "n13", "n14", "n15", "n16", "n17", "n18", "n19", "n20", "n21", "n22", "n23", "n24", "n25", "n26", "n27", "n28", "n29", "n30", "n31", "n32", "n33", "n34", "n35", "n36", "n37", "n38", "n39", "n40", "n41", "n42", "n43", "n44", "n45", "n46", "n47", "n48", "n49", "n50", "n51", "n52", "n53", "n54", "n55", "n56", "n57", "n58", "n59", "n60", "n61", "n62", "n63", "n64", "n65", "n66", "n67", "n68", "n69", "n70", "n71", "n72", "n73", "n74", "n75", "n76", "n77"};
		// 30 names where index i holds "num" followed by i, for example index 7 gives "num7";
		// valid indexes are 0 to 29.
		idNum 				= new String[]{"num0", "num1", "num2", "num3", "num4", "num5", "num6", "num7", "num8", "num9", "num10", "num11", "num12", "num13", "num14", "num15", "num16", "num17", "num18", "num19", "num20", "num21", "num22", "num23", "num24", "num25", "num26", "num27", "num28", "num29"};
		idLogo 				= new String[]{"logo0", "logo1", "logo2", "logo3", "logo4", "logo5"};
		idPrologue 			= new String[]{"pro0", "pro1", "pro4"};
		idPrologueENG 		= new String[]{"pro2", "pro3", "pro4"};
		idTitle				= new String[]{"title0", "title1", "title2", "title3"};
		idTitleE			= new String[]{"title4", "title5", "title2", "title3"};
		idGirl 				= new String[]{"x0", "x1", "x2", "x3", "x4", "x5", "x6", "x7", "x8"};
		idOpt 				= new String[]{"opt0", "opt1", "opt2", "opt3", "opt4", "opt5", "opt6"};
		idQuest				= new String[]{"ui_q0", "ui_q1", "ui_q2"};
		// Thirty entries in three blocks of ten: indexes 0 to 9 hold potion names, 10 to 19 hold
		// tt names, and 20 to 29 hold spell names. The block boundaries match idBattleWindowIcon,
		// so an index falls in the same category in both arrays.
		idLaboratory		= new String[]{"potion0", "potion1", "potion2", "potion3", "potion4", "potion5", "potion6", "potion7", "potion8","potion9","tt0","tt1","tt2","tt3","tt4","tt5","tt6",
				                           "tt2","tt3","tt4","spell0","spell1","spell2","spell3","spell4","spell5","spell6","spell7","spell8","spell9"};
		idPotion			= new String[]{"potion0", "potion1", "potion2", "potion3", "potion4", "potion5", "potion6", "potion7", "potion8","potion9"};
		// Parallel to idSpell: both hold 15 names. Indexes 10 to 14 reuse earlier spell names, so
		// several indexes share one image.
		idSpellIcon			= new String[]{"spell0","spell1","spell2","spell3","spell4","spell5","spell6","spell7","spell8","spell9","spell4","spell3","spell4","spell2","spell4"};
		idSpell				= new String[]{"spell10","spell13","spell12","spell13","spell14","spell15","spell13","spell17","spell18","spell0","spell14","spell13","spell14","spell12","spell14"};
		idTotem				= new String[]{"tt0","tt1","tt2","tt3","tt4","tt5","tt6","tt7","tt8","tt9"};
		// The final two entries are names from the map and ui_ui families, not from the dn family.
		idDungeonKR			= new String[]{"dn0","dn1","dn2","dn3","dn4","dn8","dn9","dn10","map6","dn11","ui_ui27"};
		idDungeonEN			= new String[]{"dn0","dn1","dn5","dn6","dn7","dn8","dn9","dn10","map6","dn11","ui_ui27"};
		idArena				= new String[]{"arn0","arn1","arn2","arn3","arn4","arn5","arn6","arn7","arn8","arn9","arn10","arn11","arn12","arn13","arn14"};
		idSkillIcon			= new String[]{"sicon0","sicon1","sicon2","sicon3","sicon4","sicon5","sicon6","sicon7","sicon8","sicon9","sicon10","sicon11","sicon12","sicon13","sicon14","sicon15","sicon16","sicon17","sicon18","sicon19","sicon20","sicon21"};
		// Eight names offset by two from the index: index 0 gives "rank2" and index 7 gives
		// "rank9".
		idRanking			= new String[]{"rank2",	"rank3", "rank4", "rank5", "rank6", "rank7", "rank8", "rank9"};
		idBar				= new String[]{"bar0", "bar1", "bar2", "bar3", "bar4", "bar5", "bar6", "bar7","bar8","bar9","bar10","bar11"};
		// Nineteen entries: ui_info0 to ui_info15 at indexes 0 to 15, then three names borrowed
		// from idResGlobalImg ("n33", "n34", "n76") at indexes 16 to 18.
		idUi_info			= new String[]{"ui_info0", "ui_info1", "ui_info2", "ui_info3", "ui_info4", "ui_info5","ui_info6","ui_info7","ui_info8","ui_info9","ui_info10","ui_info11","ui_info12","ui_info13","ui_info14","ui_info15", "n33", "n34", "n76"};
		// Same 30-entry layout as idLaboratory, with potions at 0 to 9, tt names at 10 to 19 and
		// spells at 20 to 29. Here the tt block runs tt0 to tt9 without repeats.
		idBattleWindowIcon  = new String[]{"potion0", "potion1", "potion2", "potion3", "potion4", "potion5", "potion6", "potion7", "potion8","potion9","tt0","tt1","tt2","tt3","tt4","tt5","tt6","tt7","tt8","tt9","spell0","spell1","spell2","spell3","spell4","spell5","spell6","spell7","spell8","spell9"};
		idEf				= new String[]{"ef34", "ef35", "ef36", "ef14", "ef15", "ef16", "ef27","ef28","ef29","ef30","ef51","ef52","ef53"};
		idTwinkle			= new String[]{"twinkle0", "twinkle1", "twinkle2", "twinkle3", "twinkle4"};
		// 88 entries that match "mc" plus the index only up to index 23. Indexes 24 to 29 all hold
		// "mc0", and later entries repeat names or borrow mon_m frame names, so look an entry up
		// by position rather than rebuilding it from a number.
		idMc				= new String[]{"mc0", "mc1", "mc2", "mc3", "mc4", "mc5", "mc6", "mc7", "mc8", "mc9", "mc10", "mc11", "mc12", "mc13", "mc14", "mc15", "mc16", "mc17", "mc18", "mc19", "mc20", "mc21", "mc22", "mc23",
				                           "mc0","mc0","mc0","mc0","mc0","mc0","mc21","mc22","mc23","mc24","mc25","mc26","mc27","mc28","mc29","mc30","mc31","mc32","mc37","mc34","mc35","mc34","mc37","mc38",
				                           "mc39","mc40","mc41","mc42","mc43","mc44","mc45","mc46","mc47","mc48","mc49","mc50","mc51","mc52","mc53","mc54","mc55","mc56","mc57","mc58","mc59",
				                           "mon_m60_0","mon_m61_0","mon_m62_0","mon_m63_0","mc64","mc65","mc66","mc67","mc31","mon_m69_2","mc70","mc71","mc36","mc33","mc22","mon_m75_0","mon_m75_0","mon_m75_0","mon_m75_0"};
		idSpellMsl			= new String[]{"msl8","msl14"};
		// Seventeen entries that mix box, ui_shop and ui_su names, in an order that does not
		// follow their numeric suffixes.
		idUi_shop			= new String[]{"box6","box8","ui_shop7","ui_shop8","ui_shop9","ui_shop10","ui_shop11","ui_shop12","ui_shop0","ui_shop1","ui_shop2","ui_shop4","ui_shop5","ui_su1","ui_shop6","ui_shop13", "ui_shop14"};
		idBox 				= new String[]{"box0", "box1", "box2", "box3", "box4", "box5", "box6", "box7", "box8", "box9"};
		idRulet				= new String[]{"rulet0","rulet1","rulet2"};
		idAttendance 		= new String[]{"atd0", "atd1", "atd2", "atd3"};
		// Twelve entries drawn from several families (ui_shop, rune, box and ui_attendance),
		// unlike the four plain atd names in idAttendance.
		idAttendanceE 		= new String[]{"ui_shop15", "rune4", "box0","ui_shop0","rune2","ui_shop17","ui_shop1","rune3","box2","ui_shop2","ui_attendance1","ui_attendance2"};
		idCp				= new String[]{"cp0", "cp1", "cp2", "cp3", "cp4", "cp5", "cp6", "cp7", "cp8","cp9","cp10","cp11","cp12","cp13","cp14","cp15","cp16","cp17","cp18","cp19","cp20","cp21","cp22","cp23"};
		idBuf 				= new String[]{"buf0", "buf1", "buf2", "buf3", "buf4", "buf5", "buf6", "buf7", "buf8"};
		idUi_ui 			= new String[]{"ui_ui0", "ui_ui1", "ui_ui2","ui_ui3","ui_ui4","ui_ui5","ui_ui6","ui_ui7","ui_ui8","ui_ui9","ui_ui10","ui_ui11","ui_ui12","ui_ui13","ui_ui14",
									           "ui_ui15","ui_ui16","ui_ui17","ui_ui18","ui_ui19","ui_ui20","ui_ui21","ui_ui22","ui_ui23","ui_ui24","ui_ui25","ui_ui26","ui_ui27","ui_ui28","ui_ui29",
									           "ui_ui30","ui_ui31","ui_ui32","ui_ui33","ui_ui34","ui_ui35","ui_ui36","ui_ui37","ui_ui38","ui_ui39","ui_ui40","ui_ui41"};
		idUi_board 			= new String[]{"ui_board0", "ui_board1", "ui_board2","ui_board3","ui_board4","ui_board20", "ui_board8"};
		// Paired with idUi_board. Both hold seven names and differ only at indexes 3 to 5, while
		// indexes 0 to 2 and 6 match.
		idUi_boardEn 		= new String[]{"ui_board0", "ui_board1", "ui_board2","ui_board5","ui_board6","ui_board7", "ui_board8"};
		// Twenty-one names from map0 to map20, the same count as idBld, so indexes 0 to 20 are
		// valid in both.
		idMap				= new String[]{"map0", "map1", "map2", "map3", "map4", "map5", "map6", "map7", "map8", "map9", "map10", "map11","map12","map13","map14","map15","map16","map17","map18","map19",
				"map20"};
		idBld 				= new String[]{"bld0", "bld1", "bld2","bld3","bld4","bld5","bld6","bld7","bld8","bld9","bld10","bld11","bld12","bld13","bld14","bld15","bld16","bld17","bld18","bld19","bld20"};
		// Forty-three entries in which a name often does not match its index: "msl2" appears at
		// indexes 2, 3, 10 and 37, and index 3 holds "msl2" rather than "msl3". Read the entry by
		// position rather than deriving it.
		idMsl				= new String[]{"msl0", "msl1", "msl2", "msl2","msl4","msl5","msl6","msl7","msl8","msl9","msl2","msl11","msl12","msl13","msl14","msl15","msl16","msl3","msl17",
				"msl19","msl20","msl21","msl22","msl23","msl34","msl31","msl18","msl10","msl28","msl29","msl22","msl30","msl3","msl33","msl34","msl35","msl27","msl2",
				"msl38","msl29","msl40","msl26","msl36"};
		// Four entries taken from the msl family, with "msl13" at both index 1 and index 3.
		idTowerMsl			= new String[]{"msl16","msl13","msl23","msl13"};
		idUi_su				= new String[]{"ui_su0", "ui_su1", "ui_su2", "ui_su3","ui_su4","ui_su5","ui_su6","ui_su7","ui_su8","ui_su9","ui_su10","ui_su11","ui_su12","ui_su13","ui_su14",
				                           "ui_su15","ui_su16","ui_su17","ui_su18","ui_su19","ui_su20","ui_su21","ui_su22"};
		// Nineteen entries: indexes 0 to 10 match ui_main0 to ui_main10, then the numbers jump
		// (23, 26, 29, 30 to 33), and the last index, 18, holds "ui_main11".
		idUiMenu			= new String[]{"ui_main0","ui_main1","ui_main2","ui_main3","ui_main4","ui_main5","ui_main6","ui_main7","ui_main8","ui_main9","ui_main10","ui_main23","ui_main26","ui_main29",
										   "ui_main30","ui_main31","ui_main32","ui_main33","ui_main11"};
		idUi_ss				= new String[]{"ui_ss0","ui_ss1","ui_ss2","ui_ss3","ui_ss4","ui_ss5","ui_ss6","ui_ss7","ui_ss8","ui_ss9","ui_ss10"};
		// Indexes 1 and 2 borrow "ui_ui1" and "ui_ui0" from the ui_ui family, so ui_bld1 sits at
		// index 3.
		idUi_bld			= new String[]{"ui_bld0","ui_ui1","ui_ui0","ui_bld1","ui_bld2","ui_bld3","ui_bld4","ui_bld5"};
		idDeco 				= new String[]{"deco0", "deco1", "deco2", "deco3", "deco4", "deco5", "deco6", "deco7", "deco8", "deco9"};
		// Nine entries: three item0 variants, then names from the item family and from
		// idResGlobalImg ("n76", "n7", "n54", "n55").
		idItem 				= new String[]{"item0_0", "item0_1", "item0_2", "item1", "n76", "item3", "n7", "n54", "n55"};
		// Ten names in an order that does not follow their suffixes: index 0 is "ditem7" and index
		// 9 is "ditem6".
		idDItem 			= new String[]{"ditem7", "ditem0", "ditem1", "ditem2", "ditem3", "ditem4", "ditem5", "ditem8", "ditem9", "ditem6"};
		idAntiq 			= new String[]{"anti0", "anti1", "anti2", "anti3", "anti4", "anti5", "anti6", "anti7","anti8","anti9","anti10","anti11","anti12","anti13","anti14","anti15","anti16","anti17","anti18","anti19","anti20","anti21","anti22","anti23"};
		idEquip 			= new String[]{"equip0", "equip1", "equip2", "equip3", "equip4", "equip5", "equip6", "equip7","equip8","equip9","equip10","equip11","equip12","equip13","equip14","equip15","equip16"};
		// Holds the same 17 names in the same order as idEquip, so either array gives the same
		// result for any index.
		idEquipE			= new String[]{"equip0", "equip1", "equip2", "equip3", "equip4", "equip5", "equip6", "equip7","equip8","equip9","equip10","equip11","equip12","equip13","equip14","equip15","equip16"};
		// Eight rows of exactly two names each. Row N holds "bgN_0" and "bgN_1", so idBg_map[3][1]
		// is "bg3_1".
		idBg_map 			= new String[][]{{"bg0_0", "bg0_1"}, {"bg1_0", "bg1_1"}, {"bg2_0","bg2_1"},{"bg3_0","bg3_1"},{"bg4_0","bg4_1"},{"bg5_0","bg5_1"},{"bg6_0","bg6_1"},{"bg7_0","bg7_1"}};
		// Eight entries in the buf family with repeats ("buf0" at indexes 0, 2 and 7), so several
		// indexes share an image.
		idBossSkill 		= new String[]{"buf0","buf3","buf0","buf7","buf9","buf7","buf9","buf0"};
		// 107 rows, indexes 0 to 106. Usually row N holds "mN_k" frames, for example row 76 holds
		// m76_0 to m76_2 and row 89 holds eight m89 frames. Exceptions: rows 27 and 28 reuse the
		// m87 and m88 frames, row 53 repeats row 52's neighbour m51, and rows 68 to 75 and 90
		// onward hold mon_m names. Rows 24, 25, 29 and 54 to 59 are empty, so reading frame 0
		// there throws ArrayIndexOutOfBoundsException.
		idMon_m 			= new String[][]{{"m0_0","m0_1","m0_2","m0_3","m0_4","m0_5","m0_6","m0_7","m0_8","m0_9","m0_10"},		{"m1_0","m1_1","m1_2","m1_3","m1_4","m1_5","m1_6"},     				 	{"m2_0","m2_1","m2_2"},								{"m3_0","m3_1","m3_2","m3_3","m3_4","m3_5","m3_6","m3_7"},       {"m4_0","m4_1","m4_2","m4_3","m4_4","m4_5","m4_6"},				
        		                         {"m5_0","m5_1","m5_2","m5_3","m5_4","m5_5","m5_6"},    	 {"m6_0","m6_1","m6_2","m6_3","m6_4","m6_5"},  						{"m7_0","m7_1","m7_2","m7_3","m7_4","m7_5","m7_6"},     				    {"m8_0","m8_1","m8_2","m8_3","m8_4"},							 {"m9_0","m9_1","m9_2"},
        		                        {"m10_0","m10_1","m10_2","m10_3","m10_4","m10_5","m10_6"},		    		       {"m11_0","m11_1","m11_2","m11_3","m11_4"},								 {"m12_0","m12_1","m12_2","m12_3"},						         {"m13_0","m13_1","m13_2","m13_3","m13_4","m13_5"},	 {"m14_0","m14_1","m14_2","m14_3","m14_4","m14_5","m14_6"},   
        		                        {"m15_0","m15_1","m15_2"},				  {"m16_0","m16_1","m16_2","m16_3","m16_4","m16_5","m16_6"},		    		         {"m17_0","m17_1","m17_2","m17_3","m17_4","m17_5"},					    {"m18_0","m18_1","m18_2","m18_3","m18_4","m18_5","m18_6"},	 {"m19_0","m19_1","m19_2","m19_3","m19_4","m19_5","m19_6"},
        		                        {"m20_0","m20_1","m20_2","m20_3","m20_4","m20_5","m20_6"},				  {"m21_0","m21_1","m21_2","m21_3","m21_4","m21_5","m21_6"},		    		         {"m22_0","m22_1","m22_2","m22_3","m22_4","m22_5"},				        {"m23_0","m23_1","m23_2","m23_3","m23_4","m23_5","m23_6","m23_7"},	 {},
        		                        {},									      {"m26_0","m26_1","m26_2","m26_3","m26_4","m26_5","m26_6"},		    		         {"m87_0","m87_1","m87_2","m87_3"},									        {"m88_0","m88_1","m88_2","m88_3","m88_4","m88_5"},	  			 {},	
        		                        {"m30_0","m30_1","m30_2","m30_3","m30_4","m30_5"},		    		       {"m31_0","m31_1","m31_2","m31_3","m31_4","m31_5","m31_6"},								     {"m32_0","m32_1","m32_2","m32_3","m32_4","m32_5","m32_6"},			            {"m33_0","m33_1","m33_2","m33_3","m33_4","m33_5","m33_6"},	    {"m34_0","m34_1","m34_2","m34_3","m34_4","m34_5"},   
        		                        {"m35_0","m35_1","m35_2","m35_3","m35_4","m35_5"},				   		   {"m36_0","m36_1","m36_2","m36_3","m36_4","m36_5"},		    		         {"m37_0","m37_1","m37_2"},								   {"m38_0","m38_1","m38_2"},	    						{"m39_0","m39_1","m39_2"},
        		                        {"m40_0","m40_1","m40_2","m40_3","m40_4","m40_5"},				  		   {"m41_0","m41_1","m41_2","m41_3","m41_4"},		    		         			 {"m42_0","m42_1","m42_2","m42_3","m42_4"},						    {"m43_0","m43_1","m43_2","m43_3","m43_4","m43_5","m43_6"},     
        		                        {"m44_0","m44_1","m44_2","m44_3","m44_4","m44_5","m44_6"},				  {"m45_0","m45_1","m45_2","m45_3","m45_4","m45_5","m45_6"},		                       {"m46_0","m46_1","m46_2","m46_3","m46_4","m46_5","m46_6"},  			{"m47_0","m47_1","m47_2","m47_3","m47_4","m47_5","m47_6"},	 {"m48_0","m48_1","m48_2","m48_3","m48_4","m48_5"},	
        		                        {"m49_0","m49_1","m49_2","m49_3","m49_4","m49_5"},				  		   {"m50_0","m50_1","m50_2","m50_3","m50_4","m50_5","m50_6"},                             {"m51_0","m51_1","m51_2","m51_3","m51_4","m51_5","m51_6"},						  {"m52_0","m52_1","m52_2","m52_3","m52_4","m52_5","m52_6","m52_7"},           {"m51_0","m51_1","m51_2","m51_3","m51_4","m51_5","m51_6"},
        		                        {},									      {},																							 {},  								    	  				     {},																				   {},	    {},	
        		                        {"m60_0","m60_1","m60_2","m60_3","m60_4","m60_5","m60_6","m60_7"},				{"m61_0","m61_1","m61_2","m61_3","m61_4","m61_5","m61_6","m61_7"}, 									 {"m62_0","m62_1","m62_2","m62_3","m62_4","m62_5","m62_6","m62_7"},	          {"m63_0","m63_1","m63_2","m63_3","m63_4","m63_5","m63_6","m63_7","m63_8"},	{"m64_0","m64_1","m64_2","m64_3","m64_4","m64_5","m64_6","m64_7"},
        		                        {"m65_0","m65_1","m65_2","m65_3","m65_4","m65_5","m65_6","m65_7"},				{"m66_0","m66_1","m66_2","m66_3","m66_4","m66_5","m66_6","m66_7","m66_8","m66_9","m66_10"}, {"m67_0","m67_1","m67_2","m67_3","m67_4","m67_5","m67_6","m67_7"},     {"mon_m40_0","mon_m40_1"},										{"mon_m41_0","mon_m41_1"},  	    {"mon_m42_0","mon_m42_1","mon_m42_2","mon_m42_3","mon_m42_4"},	{"mon_m43_0","mon_m43_1"},
        		                        {"mon_m44_0","mon_m44_1","mon_m44_2","mon_m44_3","mon_m44_4"},	{"mon_m45_0","mon_m45_1","mon_m45_2"},											{"mon_m46_0","mon_m46_1","mon_m46_2","mon_m46_3"},			{"mon_m47_0","mon_m47_1","mon_m47_2","mon_m47_3","mon_m47_4"}, {"m76_0","m76_1","m76_2"},
        		                        {"mon_m51_0","mon_m51_1","mon_m51_2","mon_m51_3"},				{"m78_0","m78_1","m78_2","m78_3"},											 {"mon_m53_0","mon_m53_1","mon_m53_2","mon_m53_3","mon_m53_4"},			{"m80_0","m80_1","m80_2","m80_3","m80_4","m80_5"},    {"m81_0","m81_1","m81_2","m81_3"},
        		                        {"m82_0","m82_1","m82_2","m82_3"},				{"mon_m57_0","mon_m57_1","mon_m57_2","mon_m57_3","mon_m57_4","mon_m57_5"}, 	 {"m84_0","m84_1","m84_2","m84_3","m84_4","m84_5"},	    {"m85_0","m85_1","m85_2","m85_3","m85_4"},    {"mon_m60_0"},
        		                        {"m87_0","m87_1","m87_2","m87_3"},				{"m88_0","m88_1","m88_2","m88_3","m88_4","m88_5"},			 {"m89_0","m89_1","m89_2","m89_3","m89_4","m89_5","m89_6","m89_7"},      {"mon_m62_0"},			{"mon_m63_0"},
        		                        {"mon_m64_0","mon_m64_1","mon_m64_2","mon_m64_3","mon_m64_4","mon_m64_5"},{"mon_m65_0","mon_m65_1","mon_m65_2","mon_m65_3","mon_m65_4","mon_m65_5","mon_m65_6"},   {"mon_m66_0","mon_m66_1","mon_m66_2","mon_m66_3"},	{"mon_m75_0","mon_m75_1"},	          {"mon_m68_0","mon_m68_1","mon_m68_2","mon_m68_3"},
        		                        {"mon_m69_0","mon_m69_1","mon_m69_2"}, 			{"mon_m70_0","mon_m70_1","mon_m70_2","mon_m70_3"}, {"mon_m71_0","mon_m71_1","mon_m71_2","mon_m71_3","mon_m71_4"},   {"mon_m36_0","mon_m36_1","mon_m36_2","mon_m36_3","mon_m36_4"},{"mon_m33_0","mon_m33_1","mon_m33_2","mon_m33_3","mon_m33_4"},
        		                        {"mon_m74_0","mon_m74_1","mon_m74_2"}, 			{"mon_m75_0","mon_m75_1"},	{"mon_m75_0","mon_m75_1"},	{"mon_m75_0","mon_m75_1"}, {"mon_m75_0","mon_m75_1"}};
	}
	/**
	 * A table with a single row, so 0 is its only valid first index. Like rRect, it is filled by a
	 * field initializer in the same class initialization as the static block.
	 */
	static int[][] rRect2 = {{0,0,800,480}};
	/**
	 * Each row holds four ints, and rows are addressed only by position. Some rows repeat the same
	 * values, so changing one row does not change any other; inserting a row shifts the index of
	 * every row after it.
	 */
	static int[][] rRect = {{-640, -360, 150, 150},{-540, -360, 80, 80},{-440, -360, 80, 80},	{100, 200, 240, 100},	{-570, -300, 140, 70},{-420, -300, 140, 70},{-260, -300, 140, 70},{-100, -300, 140, 70},
							{130, -290, 140, 130},{285, -290, 140, 130},{440, -290, 140, 130},{130, -145, 140, 130},{285, -145, 140, 130},{440, -145, 140, 130},	{130, 0, 140, 130},{285, 0, 140, 130},{440, 0, 140, 130},
							{400, 180, 160, 160},{530, -350, 100, 100},{-380, 160, 160, 160},{-195, 160, 160, 160},{-10, 160, 160, 160},{175, 160, 160, 160},{-540, 30, 220, 100},{-700, 180, 185, 180},
							{-510, 180, 115, 180},{-390, 180, 115, 180},{-270, 180, 115, 180},{-150, 180, 115, 180},{320, 270, 110, 90},	{-640, -270, 100, 100},{430, -220, 100, 100},
							{-520, -130, 160, 160},{490, -280, 150, 100},{-240, -100, 480, 200},{-290, -200, 80, 80},{400, 180, 200, 180},{-520, -80, 230, 270},{-250, -80, 230, 270},{20, -80, 230, 270},
							{290, -80, 230, 270},{240, -300, 100, 100},{-120, 100, 240, 120},{160, -260, 100, 100},{130, 70, 150, 80},{-320, 200, 100, 100},{-430, 210, 180, 100},{-210, 210, 180, 100},
							{10, 210, 180, 100},{230, 210, 180, 100},{120, 180, 250, 100},	{-230, 90, 200, 90},{20, 90, 200, 90},{-640, -360, 320, 100},{400, -360, 80, 100},{481, -360, 160, 100},
							{-300, -200, 500, 470},{0, 180, 300, 100},{200, -300, 150, 100},{160, -200, 140, 40},{80, -100, 200, 50},{-400, -270, 90, 90},{-300, -310, 100, 100},{480, 230, 160, 120},{480, 100, 160, 130},
							{300, -270, 120, 100},{-520, -100, 320, 200},{-520, -270, 320, 120},{-640, -100, 1280, 460},{-100, -360, 200, 150},{-600, 250, 90, 90},{280, -180, 220, 80},{350, -300, 120, 120},
							{-120, 80, 240, 120},{-200, -210, 400, 120},{-200, -60, 400, 120},{-200, 90, 400, 120},{-440, -290, 185, 100},{-250, -290, 185, 100},{-60, -290, 185, 100},{130, -290, 185, 100},
							{500, 190, 140, 80},{360, 280, 135, 80},{500, 280, 140, 80},{360, 190, 135, 80},{260, -250, 140, 140},{-440, 220, 280, 100},{320, 180, 110, 80},{-340, 260, 200, 80},
		                    {-640, -200, 1280, 350},{-490, 90, 200, 200},{-640, -180, 360, 540},{300, -180, 340, 540},{-370, -140, 100, 90},{-640, -80, 160, 160},{460, -80, 160, 160},{-80, -360, 80, 80},
		                    {140, -360, 120, 80},{160, 130, 120, 120},{-400, 140, 160, 160},{-320, -180, 80, 80},{-250, -180, 200, 100},{160, -270, 200, 100},{310, 120, 120, 120},{-100, 100, 200, 100},
		                    {-160, -280, 320, 80},{80, 0, 240, 180},{-100, -270, 200, 220},{-320, 0, 250, 180},{340, -100, 220, 150},{-640, -200, 200, 220},{-400, -200, 220, 190},{310, -300, 170, 100},{-160, 180, 320, 150},
		                    {-260, -300, 180, 100},{-70, -300, 180, 100},{120, -300, 180, 100},{-580, -160, 180, 200},{120, -200, 140, 110},{-400, 200, 140, 140},{440, 200, 200, 150},{0, -210, 130, 130},{-540, 80, 200, 100},
		                    {470, -45, 100, 70},{-260, 200, 240, 100},{20, 200, 240, 100},{-700, 140, 220, 80},{200, 180, 120, 50},{-630, 180, 100, 170},{-120, 200, 240, 100},{-560, -120, 215, 300},
		                    {-660, 210, 150, 150},{400, 180, 240, 160},{-700, 40, 220, 80},{320, 180, 200, 100},{-320, 250, 130, 100},{60, 220, 240, 120},{-260, -150, 160, 220},{-280, -20, 150, 130},{-260, -150, 120, 120},
		                    {-240, -180, 880, 360},{-240, 230, 190, 120},{-370, -180, 240, 360},{-630, 190, 90, 70},{-40, 80, 240, 100},{-400, -80, 100, 100},{-400, 240, 100, 100},{310, -270, 180, 100},{-560, 180, 200, 100},
		                    {420, 270, 200, 90},{-590, 270, 210, 100},{-280, 200, 240, 120},{40, 200, 240, 120},{-400, 30, 75, 75},{280, -330, 160, 100},{-360, 180, 240, 120},{80, 170, 60, 50},{180, 170, 60, 50},
		                    {280, 170, 60, 50},{400, 170, 80, 50},{35, 230, 130, 60},{175, 230, 130, 60},{315, 230, 130, 60},{0, 270, 50, 50},{210, 77, 40, 50},{283, 58, 40, 50},{279, 132, 40, 50},
		                    {325, 104, 40, 50},{368, 64, 40, 50},{10, 10, 800, 50}};
}
