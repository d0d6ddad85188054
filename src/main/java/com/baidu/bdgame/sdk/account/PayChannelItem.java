/*
 * Immutable description of one pay channel, set once through the constructor and read through the
 * getters.
 */
package com.baidu.bdgame.sdk.account;

/**
 * A pay channel: its name (which picks the pay SDK), its type id, and the title and description
 * shown for it.
 */
public class PayChannelItem {

    private final String name;

    private final int typeId;

    private final String title;

    private final String description;

    /**
     * Nothing is checked, so a null name, title or description is kept and returned as is.
     */
    public PayChannelItem(String name, int typeId, String title, String description) {
        this.name = name;
        this.typeId = typeId;
        this.title = title;
        this.description = description;
    }

    public String getName() {
        return name;
    }

    public int getTypeId() {
        return typeId;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
