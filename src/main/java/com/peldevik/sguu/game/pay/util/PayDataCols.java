/*
 * Builds and serves a static, lazily filled table of purchasable items keyed by item id. The first
 * lookup through getPayBaseData or getPayDataByCodeId calls init. init reads the EGAME_CHANNEL
 * manifest meta-data to choose between the egame_in and egame_out code arrays, then initBase fills
 * the table with one PayData per item and takes the last pay code from the chosen array. Upgrade
 * ids in three tier sets are redirected to shared tier entries, and yuan2fen converts a price
 * string to an int in hundredths.
 */
package com.peldevik.sguu.game.pay.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.HashMap;
import java.util.HashSet;

public class PayDataCols {

	private static HashSet<String> set = new HashSet<String>();
	private static HashMap<String, PayData> payDataHashMap = new HashMap<String, PayData>();
	
	/**
	 * initBase reads these arrays by position and uses every index from 0 to 16 exactly once, so
	 * both arrays must keep 17 entries in the same item order. For example, index 8 feeds money_a,
	 * which gets "112332" from this array and "134510" from egame_out.
	 */
	public static final String[] egame_in = {"5005009","5005010","5005011","5005012","5005013","5005014","5005015","5005016",
		"112332","112333","112334",
		"112329","112327","112331","112328","112326","112330"
	};
	
	public static final String[] egame_out = {"5037088","5037089","5037090","5037091","5037092","5037093","5037094","5037095",
		"134510","134511","134512",
		"134513","134518","134515","134516","134517","134514"
	};
	
	/**
	 * Each of the three tier sets maps several instant_upgrade_* ids onto one table entry: this
	 * set maps to instant_upgrade_a, the next to instant_upgrade_b and the last to
	 * instant_upgrade_c.
	 */
	private static final HashSet<String> SET_UPGRADE_CHUJI = new HashSet<String>(){
		{
			add("instant_upgrade_stingray");
			add("instant_upgrade_photon");
		}
	};
	private static final HashSet<String> SET_UPGRADE_ZHONGJI = new HashSet<String>(){
		{
			add("instant_upgrade_striker");
			add("instant_upgrade_fireball");
			add("instant_upgrade_typhoon");
		}
	};
	private static final HashSet<String> SET_UPGRADE_GAOJI = new HashSet<String>(){
		{
			add("instant_upgrade_lancer");
			add("instant_upgrade_shockwave");
			add("instant_upgrade_hammerhead");
			add("instant_upgrade_manta");
			add("instant_upgrade_scorpion");
		}
	};
	
	/**
	 * Fills the table from literals, and each key equals the itemId given to its PayData. An empty
	 * string marks a pay code the item lacks, and items with "" in the last column read nothing
	 * from eCodes. Running it again replaces the entries with new objects under the same keys.
	 */
	private static void initBase(String[] eCodes) {
		payDataHashMap.put("money_a", new PayData("money_a", "5", "20000金币", "2","30000840964307","001","007",eCodes[8]));
		payDataHashMap.put("money_b", new PayData("money_b", "10", "50000金币", "3","30000840964308","002","008",eCodes[9]));
		payDataHashMap.put("money_c", new PayData("money_c", "20", "120000金币", "4","30000840964309","003","009",eCodes[10]));
		payDataHashMap.put("money_d", new PayData("money_d", "30", "210000金币", "11","30000840964310","015","",""));
		payDataHashMap.put("money_e", new PayData("money_e", "50", "500000金币", "12","","","",""));
		payDataHashMap.put("champion_bundle", new PayData("champion_bundle", "10", "新手必胜礼包", "13","30000840964311","011","010",eCodes[0]));
		payDataHashMap.put("instant_upgrade_a", new PayData("instant_upgrade_a", "15", "初级一键强化", "33","30000840964312","011","011",eCodes[1]));
		payDataHashMap.put("instant_upgrade_b", new PayData("instant_upgrade_b", "30", "中级一键强化", "34","30000840964313","016","",""));
		payDataHashMap.put("instant_upgrade_c", new PayData("instant_upgrade_c", "60", "高级一键强化", "35","","","",""));
		payDataHashMap.put("skill_points_a", new PayData("skill_points_a", "5", "2个技能点", "5","30000840964304","004","004",eCodes[11]));
		payDataHashMap.put("skill_points_b", new PayData("skill_points_b", "10", "5个技能点", "6","30000840964305","005","005",eCodes[16]));
		payDataHashMap.put("skill_points_c", new PayData("skill_points_c", "20", "12个技能点", "7","30000840964306","006","006",eCodes[13]));
		payDataHashMap.put("unlock_single_player", new PayData("unlock_single_player", "6", "关卡解锁", "8","30000840964303","007","003",eCodes[14]));
		payDataHashMap.put("paint_simple", new PayData("paint_simple", "3", "简单喷漆功能", "9","30000840964301","008","001",eCodes[15]));
		payDataHashMap.put("paint_deluxe", new PayData("paint_deluxe", "6", "多样喷漆功能", "10","30000840964302","009","002",eCodes[12]));
		payDataHashMap.put("boost_10", new PayData("boost_10", "5", "购买10个喷射道具", "14","30000840964317","012","012",eCodes[2]));
		payDataHashMap.put("boost_20", new PayData("boost_20", "10", "购买20个喷射道具", "15","30000840964318","","013",eCodes[3]));
		payDataHashMap.put("boost_30", new PayData("boost_30", "15", "购买30个喷射道具", "16","30000840964319","","014",eCodes[4]));
		payDataHashMap.put("boost_40", new PayData("boost_40", "20", "购买40个喷射道具", "17","30000840964320","","015",eCodes[5]));
		payDataHashMap.put("boost_50", new PayData("boost_50", "25", "购买50个喷射道具", "18","30000840964321","","",""));
		payDataHashMap.put("boost_60", new PayData("boost_60", "30", "购买60个喷射道具", "19","30000840964322","","",""));
		payDataHashMap.put("boost_70", new PayData("boost_70", "35", "购买70个喷射道具", "20","","","",""));
		payDataHashMap.put("boost_80", new PayData("boost_80", "40", "购买80个喷射道具", "21","","","",""));
		payDataHashMap.put("boost_90", new PayData("boost_90", "45", "购买90个喷射道具", "22","","","",""));
		payDataHashMap.put("boost_100", new PayData("boost_100", "50", "购买100个喷射道具", "23","","","",""));
		payDataHashMap.put("upgraded_photon", new PayData("upgraded_photon", "10", "顶级光子快艇", "24","30000840964314","013","016",eCodes[6]));
		payDataHashMap.put("upgraded_striker", new PayData("upgraded_striker", "20", "顶级打击者快艇", "25","30000840964315","014","017",eCodes[7]));
		payDataHashMap.put("upgraded_fireball", new PayData("upgraded_fireball", "30", "顶级火球快艇", "26","30000840964316","017","",""));
		payDataHashMap.put("upgraded_typhoon", new PayData("upgraded_typhoon", "40", "顶级台风快艇", "27","","","",""));
		payDataHashMap.put("upgraded_lancer", new PayData("upgraded_lancer", "100", "顶级骑兵快艇", "28","","","",""));
		payDataHashMap.put("upgraded_shockwave", new PayData("upgraded_shockwave", "110", "顶级冲击波快艇", "29","","","",""));
		payDataHashMap.put("upgraded_hammerhead", new PayData("upgraded_hammerhead", "120", "顶级槌头快艇", "30","","","",""));
		payDataHashMap.put("upgraded_manta", new PayData("upgraded_manta", "130", "顶级鳐鱼快艇", "31","","","",""));
		payDataHashMap.put("upgraded_scorpion", new PayData("upgraded_scorpion", "140", "顶级霸王龙快艇", "32","","","",""));
	}
	
	public static void init(Context context){
		try {
			ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),PackageManager.GET_META_DATA);
			// getInt returns the default 0 when the key is missing or not an int. Only a value
			// other than 0 and 10000000 selects egame_out, so null meta-data, a missing key or
			// 10000000 all lead to egame_in.
			if (appInfo.metaData != null && appInfo.metaData.getInt("EGAME_CHANNEL", 0) != 0 && appInfo.metaData.getInt("EGAME_CHANNEL", 0) != 10000000) {
				initBase(egame_out);
			}else{
				initBase(egame_in);
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	public static final PayData getPayBaseData(Context context,String itemId){
		// An empty table is the only sign that init has not run yet.
		if(payDataHashMap.size() == 0){
			init(context);
		}
		PayData model ;
		// The object returned is the one held in the table, so setting itemId here leaves it on
		// that shared entry for later callers. For example, asking for instant_upgrade_photon and
		// then instant_upgrade_a returns the same object, whose itemId is still
		// instant_upgrade_photon.
		if(SET_UPGRADE_CHUJI.contains(itemId)){
			model = payDataHashMap.get("instant_upgrade_a");
			model.itemId = itemId;
		}else if(SET_UPGRADE_ZHONGJI.contains(itemId)){
			model = payDataHashMap.get("instant_upgrade_b");
			model.itemId = itemId;
		}else if(SET_UPGRADE_GAOJI.contains(itemId)){
			model = payDataHashMap.get("instant_upgrade_c");
			model.itemId = itemId;
		}else{
			// Any other id is a direct key lookup and yields null when the id is absent.
			model = payDataHashMap.get(itemId);
		}
		return model;
	}

	/**
	 * Finds the entry whose codeId is the given one, building the table on first use as
	 * getPayBaseData does. Returns null for a codeId that has no entry.
	 */
	public static PayData getPayDataByCodeId(Context context, String codeId) {
		if (payDataHashMap.size() == 0) {
			init(context);
		}
		// This is a linear scan over the values. The codeIds in the table are all distinct, so at
		// most one entry matches, and a null codeId matches none.
		for (PayData data : payDataHashMap.values()) {
			if (data.codeId.equals(codeId)) {
				return data;
			}
		}
		return null;
	}

	/**
	 * Parses the text as a Float, multiplies by 100 and truncates toward zero on the int cast. For
	 * example, "5" gives 500, null stays 0, and unparsable text prints a stack trace and also
	 * yields 0.
	 */
	public static int yuan2fen(String money) {
		int result = 0;
		if (money != null) {
			try {
				result = (int) (Float.valueOf(money) * 100);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	
}
