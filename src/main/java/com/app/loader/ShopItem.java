/*
 * Holds one shop offer as parsed from server JSON: its purchase type, name, id, price, store key
 * and bonus details. Fields are protected and set one by one, so an instance is complete only
 * after every setter parseShopItem calls has run.
 */
package com.app.loader;

import simple_client.paket.model.billing.PurchaseType;

public class ShopItem {

    protected PurchaseType type;
    protected String name;
    protected BonusType bonusType;
    protected int bonusValue;
    protected String bonusText;
    protected long price;
    protected int id;
    /**
     * mainValue and the bonus fields have no getters in this class and are exposed here only
     * through toString.
     */
    protected int mainValue;
    protected String androidKey;

    public void setName(String val) {
        name = val;
    }

    public void setMainValue(int val) {
        mainValue = val;
    }

    public void setBonusText(String val) {
        bonusText = val;
    }

    public void setAndroidKey(String val) {
        androidKey = val;
    }

    public void setType(PurchaseType type) {
        this.type = type;
    }

    public void setBonusType(BonusType bonusType) {
        this.bonusType = bonusType;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setBonusValue(int bonusValue) {
        this.bonusValue = bonusValue;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public String getName() {
        return this.name;
    }

    public String getBonusText() {
        return bonusText;
    }

    public String getAndroidKey() {
        return androidKey;
    }

    public PurchaseType getType() {
        return this.type;
    }

    public int getId() {
        return this.id;
    }

    public long getPrice() {
        return this.price;
    }

    /**
     * getClass() prints as "class " plus the runtime class name, so a subclass shows its own type;
     * the store key is quoted so an empty key shows as two quotes.
     */
    @Override
    public String toString() {
        return getClass() + " type=" + type + " id=" + id + " name=" + name
                + " main value=" + mainValue + " bonus(" + bonusText + " " + bonusValue
                + " " + bonusType + ") price=" + price + " androidKey=\"" + androidKey + "\"";
    }
}
