/*
 * Socket error kinds, each carrying a fixed integer id from 1 to 5 that getId returns.
 */
package com.app.server;

public enum sSocketErrorCode {
    unknow_error(1),
    input_error(2),
    program_exit(3),
    disconect_error(4),
    ioexcetion_error(5);
    
    private final int id;

    private sSocketErrorCode(int i) {
        this.id = i;
    }

    public final int getId() {
        return this.id;
    }
}
