/*
 * String constants that name player broadcast events; each value is identical to its field name,
 * so every constant is distinct.
 */
package com.Calteto.MicallBangladeshRadio;

public class FinalVarConst
{
	// Broadcast Message

    public static final String BROADCAST_PLAYER_PAUSED = "BROADCAST_PLAYER_PAUSED";
    public static final String BROADCAST_PLAYER_STOPPED = "BROADCAST_PLAYER_STOPPED";
    public static final String BROADCAST_PLAYER_BUFFERING_START = "BROADCAST_PLAYER_BUFFERING_START";
    public static final String BROADCAST_PLAYER_BUFFERING_END = "BROADCAST_PLAYER_BUFFERING_END";
    public static final String BROADCAST_PLAYER_PLAYING = "BROADCAST_PLAYER_PLAYING";
    public static final String BROADCAST_PLAYER_ICY_UPDATED = "BROADCAST_PLAYER_ICY_UPDATED";
    /**
     * Unlike the other six constants, this one has no PLAYER_ segment in its name or value.
     */
    public static final String BROADCAST_ICY_URL = "BROADCAST_ICY_URL";
}
