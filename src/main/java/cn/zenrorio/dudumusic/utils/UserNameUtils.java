/*
 * Checks and cleans nicknames against one set of eight characters: @, space, and the round, square
 * and curly brackets. nameFormat rejects a name containing any of them, and getFormatName strips
 * them all, so its output always passes nameFormat.
 */
package cn.zenrorio.dudumusic.utils;

public class UserNameUtils {
	/**
	 * 验证 昵称 格式是否有问题 不能包括 @, (, ), {, }, [, ], 空格
	 */
	public static boolean nameFormat(String name) {
		// A null name throws NullPointerException here.
		if (name.indexOf("@") != -1) {
			return false;
		}
		if (name.indexOf(" ") != -1) {
			return false;
		}
		if (name.indexOf("(") != -1) {
			return false;
		}
		if (name.indexOf(")") != -1) {
			return false;
		}
		if (name.indexOf("[") != -1) {
			return false;
		}
		if (name.indexOf("]") != -1) {
			return false;
		}
		if (name.indexOf("{") != -1) {
			return false;
		}
		if (name.indexOf("}") != -1) {
			return false;
		}
		return true;
	}
	//昵称转换
	public static String getFormatName(String name){
		// Each replace removes every occurrence of its character, so "a (b)" becomes "ab".
		String format = name;
		format = format.replace("@", "");
		format = format.replace(" ", "");
		format = format.replace("(", "");
		format = format.replace(")", "");
		format = format.replace("[", "");
		format = format.replace("]", "");
		format = format.replace("{", "");
		format = format.replace("}", "");
		return format;
	}
	
}
