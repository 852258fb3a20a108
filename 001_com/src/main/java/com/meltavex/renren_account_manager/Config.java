/*
 * Holds static debug and verbose flags, both false until assigned.
 */
package com.meltavex.renren_account_manager;

public class Config {
	private static boolean debugEnabled;
	private static boolean verboseEnabled;
	
	// TODO 这个函数记得实现！
	public static void init(){
		
	}
}
