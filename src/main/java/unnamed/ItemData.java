package unnamed;

/**
 * Item tables. Weapons (kind 0) by typeId: names {name, text}, info {cost, 0, 0, 0 shows attack and
 * crit, 0, 0, 0, 0, price tier}, baseStats. Grown items (kinds 1-3): descs {name}, growStats, growInfo
 * {cost}; rows not listed are left empty.
 */
public class ItemData {
	public static String[][] names = { { "Ki\u00ea\u0301m g\u00f4\u0303", "Vu\u0309 khi\u0301 \u0111\u00e2\u0300u ti\u00ean" },
			{ "Ri\u00ea\u0300u", "Ri\u00ea\u0300u n\u0103\u0323ng" }, { "Gi\u00e2\u0301o", "Gi\u00e2\u0301o da\u0300i" } };
	public static short[][] info = { { 100, 0, 0, 0, 0, 0, 0, 0, 0 }, { 300, 0, 0, 1, 0, 0, 0, 0, 1 },
			{ 900, 0, 0, 0, 0, 0, 0, 0, 2 } };
	public static short[][] baseStats = { { 100, 0, 0, 0, 10, 0, 5, 0, 0, 0, 0, 0 },
			{ 120, 0, 0, 0, 16, 0, 2, 0, 0, 0, 0, 0 }, { 150, 0, 0, 0, 24, 0, 8, 0, 0, 0, 0, 0 } };
	public static String[][] descs = new String[52][];
	public static short[][] growStats = new short[52][12], growInfo = new short[52][1];

	static {
		descs[1] = new String[] { "Ruby Stone" };
		growStats[1][4] = 3;
		growStats[1][6] = 1;
		growInfo[1][0] = 200;
		descs[2] = new String[] { "Chi\u0300a Kho\u0301a" };
		growInfo[2][0] = 50;
		descs[51] = new String[] { "Cu\u00f4\u0323n gi\u00e2\u0301y" };
		growInfo[51][0] = 10;
	}
}
