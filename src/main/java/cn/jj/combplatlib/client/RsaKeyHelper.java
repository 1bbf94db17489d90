/*
 * Holds its SdkManager and a flag that stays false until selectKey is called.
 */
package cn.jj.combplatlib.client;

/**
 * SdkManager 的参数解密。此处不带密钥：decrypt 总是返回 ""（与无法解密时相同）
 */
class RsaKeyHelper {
	final SdkManager sdkManager;
	boolean testKey = false;

	RsaKeyHelper(SdkManager sdkManager) {
		this.sdkManager = sdkManager;
	}

	void selectKey(boolean test) {
		testKey = test;
	}

	String decrypt(String param) {
		return "";
	}
}
