/*
 * Assigns each game-table button an integer id, 101 through 122 in declaration order, with end
 * carrying 1000000. Lookups can go either by constant name or by id.
 */
package com.app.buttons;

public enum BtnIdGameTable
{
    btm_menu_btn_1_id(101),
    btm_menu_btn_2_id(102),
    btm_menu_btn_3_id(103),
    btm_menu_btn_4_id(104),
    btm_menu_btn_big_1_id(105),
    btm_menu_btn_big_2_id(106),
    
	player_top_left_id(107),
	player_top_right_id(108),
	player_bottom_left_id(109),
	player_bottom_right_id(110),

	player_bottom_central_id(111),

    top_smile_btn_id(112),
    top_menu_btn_id(113),
	
	player_x9_0(114),
	player_x9_1(115),
	player_x9_2(116),
	player_x9_3(117),
	player_x9_4(118),
	player_x9_5(119),
	player_x9_6(120),
	player_x9_7(121),
	player_x9_8(122),
	
	
	end(1000000);
	
	
    private final int id;
    
    BtnIdGameTable(int id)
    {
        this.id = id;
    }
	
    public final int getId()
    {
        return this.id;
    }
    
    /**
     * Scans values() in order and compares exact, case-sensitive names. It returns null when
     * nothing matches, including when text is null.
     */
    public static BtnIdGameTable getEnum(String text) 
    {
        for (BtnIdGameTable g : BtnIdGameTable.values()) 
        {
            if (g.name().equals(text)) 
            {
                return g;
            }
        }
        return null;
    }
    
    /**
     * Scans values() comparing ids. Every id is distinct, so at most one constant matches, and an
     * unknown id such as 100 returns null.
     */
    public static BtnIdGameTable getEnumFromId(int id) 
    {
        for (BtnIdGameTable g : BtnIdGameTable.values()) 
        {
            if (g.getId() == id) 
            {
                return g;
            }
        }
        return null;
    }
}
