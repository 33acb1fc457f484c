/*
 * Numeric message kinds, with a lookup from the wire number to a constant.
 */
package com.neusoft.saca.cloudpush.sdk.message;

public enum MessageType {
    
    /**
     * Constants are declared out of numeric order, so ordinal() differs from value(): CONFIRM has
     * ordinal 2 but value 4. Use value() for the wire number.
     */
    NOTIFICATION(1), COMMAND(2), CONFIRM(4), USERDEF(3);
    
    private int value = 0;
    
    private MessageType(int v) {
        this.value = v;
    }
    
    /**
     * Overloads the built-in valueOf(String). Codes 1 to 4 map to their constants, and any other
     * value, such as 0 or 5, returns NOTIFICATION instead of failing.
     */
    public static MessageType valueOf(int value) { // 从int到enum的转换函数
        switch (value) {
            case 1:
                return NOTIFICATION;
            case 2:
                return COMMAND;
            case 3:
                return USERDEF;
            case 4:
                return CONFIRM;
            default:
                return NOTIFICATION;
        }
    }
    
    public int value() {
        return this.value;
    }
    
}
