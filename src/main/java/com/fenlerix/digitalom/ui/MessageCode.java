/*
 * Message kinds for SystemInfoActivity's UpdateHandler; only the integer value is kept, and it is
 * compared with Message.what.
 */
package com.fenlerix.digitalom.ui;

public enum  MessageCode {
    OM_ENUM_1(1,"OM_ENUM_1"),
    OM_ENUM_2(2,"OM_ENUM_2"),
    DECOMPRESS_FILE(3,"decompress file"),
    OM_ENUM_4(4,"OM_ENUM_4"),
    CLEAR_MANUAL(5,"ClearMyManual"),
    No_INTERNET(6,"No_INTERNET");
    public int value;
    private MessageCode(int value, String name) {
        this.value = value;
    }
}
