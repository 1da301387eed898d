/*
 * Partner build kinds with explicit ids that skip 6 to 9, so getId differs from ordinal.
 */
package com.app.main;

public enum PartnerBuildType {
	TALBEVAN_FROM_SITE(1),
	ANDROID_MARKET(2),
	KYIVSTAR_BILD(3),
	DIFF_PARTNERS(4),
	ALT_BUILD(5),
	ARTIBUS(10),
    SOME_PARTNER_2(11),
    SOME_PARTNER_3(12),
    BEST_POKER(13);

	private final int id;

	private PartnerBuildType (int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}
}
