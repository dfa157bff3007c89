/*
 * Pairs one of three playback commands with a URL; both public fields stay reassignable after
 * construction.
 */
package com.Calteto.MicallBangladeshRadio;

public class PlayerControl {

	public enum ContorlType{//控制类型的枚举值
		Play,
		Pause,
		Stop
	}
	
	public ContorlType contorlType;
	public String url;
	
	/**
	 * 传递播放控制
	 */
	public PlayerControl(ContorlType contorlType,String url){
		this.contorlType=contorlType;
		this.url=url;
	}
}
