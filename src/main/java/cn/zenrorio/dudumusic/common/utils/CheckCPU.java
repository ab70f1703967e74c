/*
 * Detects the CPU kind. checkIfCPUx86 tests the primary ABI property, while getArchType and
 * isCpu64 run the same three 64-bit checks in the same order and stop at the first that succeeds.
 * The checks are: the 64-bit ABI list property, read by reflection; the first line of
 * /proc/cpuinfo; and the ELF class byte of libc.so. Any failure to read a property or file is
 * swallowed and counts as not 64-bit, so 32-bit is the fallback answer.
 */
package cn.zenrorio.dudumusic.common.utils;

import android.content.Context;
import android.util.Log;

import cn.zenrorio.dudumusic.utils.MyLogUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.Locale;

/**
 * Title:   工具类; </br>
 * Description:    </br>
 * 获取CPU类型,判断是否是64位;</br>
 */

public class CheckCPU {

    /**
     * Gates every log call in this class; as a private static field with no initializer it starts
     * false.
     */
    private static boolean LOGENABLE;

    private static final int ELFCLASS32 = 1;
    /**
     * The ELF standard stores 2 at e_ident index EI_CLASS (4) for a 64-bit object, and isLibc64
     * compares that byte against this value.
     */
    private static final int ELFCLASS64 = 2;
    private static final int EI_CLASS = 4;
    private static final String SYSTEM_LIB_C_PATH = "/system/lib/libc.so";
    private static final String SYSTEM_LIB_C_PATH_64 = "/system/lib64/libc.so";
    /**
     * The property listing the 64-bit ABIs; any non-empty value is taken to mean a 64-bit CPU.
     */
    private static final String CPU_ARCHITECTURE_KEY_64 = "ro.product.cpu.abilist64";
    private static final String PROC_CPU_INFO_PATH = "/proc/cpuinfo";

    public static final String CPU_ARCHITECTURE_TYPE_32 = "32";
    public static final String CPU_ARCHITECTURE_TYPE_64 = "64";

    /**
     * Reads ro.product.cpu.abi, falling back to arm when it cannot be read, and looks for x86
     * anywhere in it, so x86 and x86_64 give true while arm64-v8a gives false.
     */
    public static boolean checkIfCPUx86() {

        boolean isX86 = getSystemProperty("ro.product.cpu.abi", "arm").contains("x86");
        return isX86;
    }

    /**
     * Returns 64 from the first check that succeeds, so the file reads happen only when the
     * cheaper property test fails; when none succeeds it returns 32.
     */
    public static String getArchType(Context context) {
        if (getSystemProperty(CPU_ARCHITECTURE_KEY_64, "").length() > 0) {
            if (LOGENABLE) {
                MyLogUtil.d("###############getSystemProperty", "CPU arch is 64bit");
            }

            return CPU_ARCHITECTURE_TYPE_64;
        }

        if (isCPUInfo64()) {
            return CPU_ARCHITECTURE_TYPE_64;
        }

        if (isLibc64()) {
            return CPU_ARCHITECTURE_TYPE_64;
        }

        if (LOGENABLE) {
            MyLogUtil.d("###############getArchType()",
                    "return cpu DEFAULT " + CPU_ARCHITECTURE_TYPE_32 + "bit!");
        }

        return CPU_ARCHITECTURE_TYPE_32;
    }

    /**
     * Boolean twin of getArchType: it is true exactly when getArchType would return 64, since both
     * run the same checks in the same order.
     */
    public static boolean isCpu64() {
        if (getSystemProperty(CPU_ARCHITECTURE_KEY_64, "").length() > 0) {
            if (LOGENABLE) {
                MyLogUtil.d("###############getSystemProperty", "CPU arch is 64bit");
            }
            return true;
        }
        if (isCPUInfo64()) {
            return true;
        }
        if (isLibc64()) {
            return true;
        }

        if (LOGENABLE) {
            MyLogUtil.d("###############getArchType()",
                    "return cpu DEFAULT " + CPU_ARCHITECTURE_TYPE_32 + "bit!");
        }
        return false;
    }

    /**
     * Calls the static two-argument SystemProperties.get through reflection, passing the Class
     * object as a receiver that is ignored. Any exception, such as the class or method not being
     * found, leaves defaultValue as the result.
     */
    private static String getSystemProperty(String key, String defaultValue) {
        String value = defaultValue;
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class, String.class);
            value = (String) (get.invoke(c, key, defaultValue));
        } catch (Exception e) {
            if (LOGENABLE) {
                MyLogUtil.d("getSystemProperty", "key = " + key + ", error = " + e.getMessage());
            }
        }

        if (LOGENABLE) {
            Log.d("getSystemProperty", key + " = " + value);
        }
        return value;
    }

    /**
     * Looks only at the first line of /proc/cpuinfo. The line is lower-cased with Locale.US so the
     * test does not depend on the device language, and a line such as "Processor : AArch64"
     * matches because aarch64 contains arch64.
     */
    private static boolean isCPUInfo64() {
        boolean is64 = false;
        File packageManagerFile = new File(PROC_CPU_INFO_PATH);
        if (packageManagerFile != null && packageManagerFile.exists()) {
            FileInputStream fileInputStream = null;
            BufferedReader bufferedReader = null;
            try {
                fileInputStream = new FileInputStream(packageManagerFile);
                if (fileInputStream != null) {
                    bufferedReader = new BufferedReader(new InputStreamReader(fileInputStream), 512);
                    if (bufferedReader != null) {
                        String line = bufferedReader.readLine();
                        if (line != null && line.length() > 0
                                && line.toLowerCase(Locale.US).contains("arch64")) {
                            if (LOGENABLE) {
                                MyLogUtil.d("###############isCPUInfo64()",
                                        PROC_CPU_INFO_PATH + " contains is arch64");
                            }
                            is64 = true;
                        } else {
                            if (LOGENABLE) {
                                MyLogUtil.d("###############isCPUInfo64()",
                                        PROC_CPU_INFO_PATH + " is not arch64");
                            }
                        }
                    }
                }
            } catch (Throwable e) {
                // Any Throwable while opening or reading leaves is64 false instead of reaching the
                // caller.
                if (LOGENABLE) {
                    MyLogUtil.d("###############isCPUInfo64()",
                            "read " + PROC_CPU_INFO_PATH + " error = " + e.toString());
                }
            } finally {
                // Each close has its own try, so a failure closing the reader does not skip
                // closing the stream.
                if (bufferedReader != null) {
                    try {
                        bufferedReader.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (fileInputStream != null) {
                    try {
                        fileInputStream.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return is64;
    }

    /**
     * Checks /system/lib/libc.so before /system/lib64/libc.so and returns true as soon as either
     * file's byte 4 equals 2; a missing file or a null header moves on to the next check.
     */
    private static boolean isLibc64() {
        File libc_32 = new File(SYSTEM_LIB_C_PATH);
        if (libc_32 != null && libc_32.exists()) {
            byte[] ei_indent_bytesArray = readELFHeadrIndentArray(libc_32);
            if (ei_indent_bytesArray != null && ei_indent_bytesArray[EI_CLASS] == ELFCLASS64) {
                if (LOGENABLE) {
                    MyLogUtil.d("###############isLibc64()", SYSTEM_LIB_C_PATH + " is 64bit");
                }
                return true;
            }
        }

        File libc_64 = new File(SYSTEM_LIB_C_PATH_64);
        if (libc_64 != null && libc_64.exists()) {
            byte[] ei_indent_bytesArray = readELFHeadrIndentArray(libc_64);
            if (ei_indent_bytesArray != null && ei_indent_bytesArray[EI_CLASS] == ELFCLASS64) {
                if (LOGENABLE) {
                    MyLogUtil.d("###############isLibc64()", SYSTEM_LIB_C_PATH_64 + " is 64bit");
                }
                return true;
            }
        }

        return false;
    }

    /**
     * Reads the 16-byte ELF identification block with a single read call and returns it only when
     * all 16 bytes arrived. A missing file, a shorter read such as from a 10-byte file, or any
     * Throwable gives null, which isLibc64 treats as not 64-bit.
     */
    private static byte[] readELFHeadrIndentArray(File file) {
        byte[] result = null;
        if (file != null && file.exists()) {
            FileInputStream fileInputStream = null;
            try {
                fileInputStream = new FileInputStream(file);
                if (fileInputStream != null) {
                    byte[] e_ident_bytesArray = new byte[16];
                    int readLen = fileInputStream.read(e_ident_bytesArray, 0, 16);
                    if (readLen == 16) {
                        result = e_ident_bytesArray;
                    } else {
                        if (LOGENABLE) {
                            Log.e("readELFHeadrIndentArray",
                                    "Error: e_indent lenght should be 16, but actual is "
                                            + readLen);
                        }
                    }
                }
            } catch (Throwable e) {
                if (LOGENABLE) {
                    Log.e("readELFHeadrIndentArray", "Error:" + e.toString());
                }
            } finally {
                if (fileInputStream != null) {
                    try {
                        fileInputStream.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return result;
    }
}
