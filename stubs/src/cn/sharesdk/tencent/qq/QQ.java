// Stand-in for ShareSDK: the QQ share target's name and share parameters.
package cn.sharesdk.tencent.qq;

public class QQ {

	public static final String NAME = "QQ";

	public static class ShareParams extends cn.sharesdk.framework.Platform.ShareParams {
	}
}
