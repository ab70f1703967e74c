/*
 * Sets one style property on every child of a named target inside an animated vector drawable, for
 * both the framework AnimatedVectorDrawable and the compat class, by reflection. Each reflect
 * overload first checks the property name against the constants below. It then reads the private
 * field mAnimatedVectorState, that object's mVectorDrawable, the object returned by
 * getTargetByName, and that object's mChildren list. On each child it writes the field named by
 * the property, casting color and fill-rule values to int, and then invalidates the drawable. A
 * null step returns false; reflection failures are logged and also return false.
 */
package cn.zenrorio.dudumusic.common.utils;

import android.graphics.drawable.AnimatedVectorDrawable;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;
import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 反射工具类,用于调用VectorDrawableCompat/VectorDrawable中的私有方法.
 */
public class VectorHelper {


    /**
     * Tag for the Log.e calls in the catch blocks of both reflect overloads.
     */
    private static final String TAG = "VectorHelper";

    /**
     * Path的style或者颜色
     */
    public static final String PROPERTY_NAME_STROKE_COLOR_INT = "mStrokeColor";
    /**
     * Each constant's value is the exact field name looked up with getDeclaredField on every
     * child, so it must match that field character for character; a mismatch raises
     * NoSuchFieldException and reflect returns false.
     */
    public static final String PROPERTY_NAME_FILL_COLOR_INT = "mFillColor";
    public static final String PROPERTY_NAME_FILL_RULE_INT = "mFillRule";

    /**
     * Path的alpha
     */
    public static final String PROPERTY_NAME_FILL_ALPHA_FLOAT = "mFillAlpha";
    public static final String PROPERTY_NAME_STROKE_ALPHA_FLOAT = "mStrokeAlpha";

    /**
     * Path的描边
     */
    public static final String PROPERTY_NAME_STROKE_WIDTH_FLOAT = "mStrokeWidth";
    public static final String PROPERTY_NAME_STROKE_MITER_LIMIT_FLOAT = "mStrokeMiterlimit";


    /**
     * Path的trimmer
     * trimStart和trimEnd支持传入0-1之间，
     */
    public static final String PROPERTY_NAME_TRIM_PATH_START_FLOAT = "mTrimPathStart";
    public static final String PROPERTY_NAME_TRIM_PATH_END_FLOAT = "mTrimPathEnd";
    public static final String PROPERTY_NAME_TRIM_PATH_OFFSET_FLOAT = "mTrimPathOffset";


    /**
     * Names whose fields are written as int; the float argument is truncated toward zero, so 3.9f
     * is stored as 3.
     */
    private static final List<String> NEED_CAST_TO_INT = new ArrayList<>();

    static {
        // Only these three are cast; every other whitelisted property is written as a boxed Float.
        NEED_CAST_TO_INT.add(PROPERTY_NAME_STROKE_COLOR_INT);
        NEED_CAST_TO_INT.add(PROPERTY_NAME_FILL_COLOR_INT);
        NEED_CAST_TO_INT.add(PROPERTY_NAME_FILL_RULE_INT);
    }


    private static boolean isAvailablePropertyName(String propertyName) {

        // Null and empty names fail first; otherwise the name must equal one of the ten constants,
        // so a new constant must also be added here or reflect rejects it.
        return propertyName!=null
                && !TextUtils.isEmpty(propertyName)
                && (propertyName.equals(PROPERTY_NAME_STROKE_COLOR_INT) || propertyName.equals(PROPERTY_NAME_STROKE_WIDTH_FLOAT)
                || propertyName.equals(PROPERTY_NAME_FILL_COLOR_INT)
                || propertyName.equals(PROPERTY_NAME_STROKE_ALPHA_FLOAT)
                || propertyName.equals(PROPERTY_NAME_FILL_RULE_INT)
                || propertyName.equals(PROPERTY_NAME_FILL_ALPHA_FLOAT)
                || propertyName.equals(PROPERTY_NAME_TRIM_PATH_START_FLOAT)
                || propertyName.equals(PROPERTY_NAME_TRIM_PATH_END_FLOAT)
                || propertyName.equals(PROPERTY_NAME_TRIM_PATH_OFFSET_FLOAT)
                || propertyName.equals(PROPERTY_NAME_STROKE_MITER_LIMIT_FLOAT)
        );
    }


    /**
     * 对AnimatedVectorDrawable中的path进行操作
     *
     * @param targetName    path的名称
     * @param propertyName  想要操作path的属性名称
     * @param propertyValue 属性值
     */
    public static boolean reflect(AnimatedVectorDrawable drawable, String targetName, String propertyName, float propertyValue) {
        // An unsupported name throws an unchecked exception before any reflection, rather than
        // returning false like the other failures.
        if (!isAvailablePropertyName(propertyName)) {
            throw new RuntimeException("不支持的属性名:" + propertyName);
        }
        try {
            // getDeclaredField searches only the runtime class itself, not its superclasses, so a
            // subclass instance raises NoSuchFieldException and the method returns false.
            Field mAnimatedVectorStateField = drawable.getClass().getDeclaredField("mAnimatedVectorState");
            mAnimatedVectorStateField.setAccessible(true);
            Object mAnimatedVectorStateObj = mAnimatedVectorStateField.get(drawable);
            if (mAnimatedVectorStateObj == null) {
                return false;
            }
            Field mVectorDrawableField = mAnimatedVectorStateObj.getClass().getDeclaredField("mVectorDrawable");
            mVectorDrawableField.setAccessible(true);
            Object mVectorDrawableObj = mVectorDrawableField.get(mAnimatedVectorStateObj);
            if (mVectorDrawableObj == null) {
                return false;
            }
            // A null result from getTargetByName, meaning no target with this name, returns false
            // with nothing changed.
            Method getTargetByMethod = mVectorDrawableObj.getClass().getDeclaredMethod("getTargetByName", String.class);
            getTargetByMethod.setAccessible(true);
            Object vpathObject = getTargetByMethod.invoke(mVectorDrawableObj, targetName);
            if (vpathObject == null) {
                return false;
            }
            Field mChildrenField = vpathObject.getClass().getDeclaredField("mChildren");
            mChildrenField.setAccessible(true);
            Object mChildrenSObj = mChildrenField.get(vpathObject);
            if (mChildrenSObj == null) {
                return false;
            }
            // If mChildren is not a List, control falls through to the final return false without
            // any write; an empty list still invalidates and returns true.
            if (mChildrenSObj instanceof List) {
                List childList = (List) mChildrenSObj;
                boolean needCastToInt = needCastToInt(propertyName);
                for (Object item : childList) {
                    // The field is looked up again on each child's own class; if a later child
                    // lacks it, children already written keep their new values and the method
                    // returns false.
                    Field field = item.getClass().getDeclaredField(propertyName);
                    field.setAccessible(true);
                    if (needCastToInt) {
                        // Field.set receives a boxed Integer here and unboxes it into the int
                        // field.
                        field.set(item, (int) propertyValue);
                    } else {
                        field.set(item, propertyValue);
                    }
                }
                // Requests a redraw so the new field values appear; without it they show only on
                // the next draw triggered elsewhere.
                drawable.invalidateSelf();
                return true;
            }
        } catch (NoSuchFieldException e) {
            // Each catch prints and logs the exception, then control reaches the final return
            // false; InvocationTargetException wraps anything thrown inside getTargetByName.
            e.printStackTrace();
            Log.e(TAG, "NoSuchFieldException: ", e);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            Log.e(TAG, "IllegalAccessException: ", e);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            Log.e(TAG, "NoSuchMethodException: ", e);
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            Log.e(TAG, "InvocationTargetException: ", e);
        }
        return false;
    }


    /**
     * 对AnimatedVectorDrawableCompat中的path进行操作
     *
     * @param targetName    path的名称
     * @param propertyName  想要操作path的属性名称
     * @param propertyValue 属性值
     */
    public static boolean reflect(AnimatedVectorDrawableCompat
                                          drawable, String targetName, String propertyName, float propertyValue) {
        // Same steps as the framework overload, so the compat class must declare the same private
        // field and method names for this to succeed.
        if (!isAvailablePropertyName(propertyName)) {
            throw new RuntimeException("不支持的属性名:" + propertyName);
        }
        try {
            Field mAnimatedVectorStateField = drawable.getClass().getDeclaredField("mAnimatedVectorState");
            mAnimatedVectorStateField.setAccessible(true);
            Object mAnimatedVectorStateObj = mAnimatedVectorStateField.get(drawable);
            if (mAnimatedVectorStateObj == null) {
                return false;
            }
            Field mVectorDrawableField = mAnimatedVectorStateObj.getClass().getDeclaredField("mVectorDrawable");
            mVectorDrawableField.setAccessible(true);
            Object mVectorDrawableObj = mVectorDrawableField.get(mAnimatedVectorStateObj);
            if (mVectorDrawableObj == null) {
                return false;
            }
            Method getTargetByMethod = mVectorDrawableObj.getClass().getDeclaredMethod("getTargetByName", String.class);
            getTargetByMethod.setAccessible(true);
            Object vpathObject = getTargetByMethod.invoke(mVectorDrawableObj, targetName);
            if (vpathObject == null) {
                return false;
            }
            Field mChildrenField = vpathObject.getClass().getDeclaredField("mChildren");
            mChildrenField.setAccessible(true);
            Object mChildrenSObj = mChildrenField.get(vpathObject);
            if (mChildrenSObj == null) {
                return false;
            }
            if (mChildrenSObj instanceof List) {
                List childList = (List) mChildrenSObj;
                boolean needCastToInt = needCastToInt(propertyName);
                for (Object item : childList) {
                    Field field = item.getClass().getDeclaredField(propertyName);
                    field.setAccessible(true);
                    if (needCastToInt) {
                        field.set(item, (int) propertyValue);
                    } else {
                        field.set(item, propertyValue);
                    }
                }
                drawable.invalidateSelf();
                return true;
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            Log.e(TAG, "NoSuchFieldException: ", e);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            Log.e(TAG, "IllegalAccessException: ", e);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            Log.e(TAG, "NoSuchMethodException: ", e);
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            Log.e(TAG, "InvocationTargetException: ", e);
        }
        return false;
    }

    /**
     * Matches by equals against the three int-typed names.
     */
    private static boolean needCastToInt(String propertyName) {
        return NEED_CAST_TO_INT.contains(propertyName);
    }
}
