/*
 * Looks up resource ids by name in the context's package, reads values from the generated R class
 * by reflection, and resets font scaling to 1. Each get*Id method calls Resources.getIdentifier,
 * which returns 0 when no resource of that name and type exists. The two styleable lookups go
 * through getResourceValue. It scans the nested classes of R and returns null when nothing
 * matches. The font methods change fontScale on the live Configuration object, so the change
 * reaches every user of those Resources.
 */
package com.galrotor.base.common.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import java.lang.reflect.Field;

/**
 * 资源搜寻器。
 *
 */
public class ResourceUtils {

    /**
     * 创建字体缩放为默认值（1）的 Context
     */
    public static Context createDefaultFontSizeConfigurationContext(Context context) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        // Edits the configuration in place; on API 17 and up a new context is built from it, and
        // otherwise the old resources are refreshed.
        configuration.fontScale = 1;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return context.createConfigurationContext(configuration);
        } else {
            resources.updateConfiguration(null, null);
            return context;
        }
    }

    /**
     * 固定字体大小
     */
    public static void fixedDefaultFontSize(Context context) {
        Resources resources = context.getResources();
        resources.getConfiguration().fontScale = 1;
        // With null arguments the resources re-apply their own configuration, which now carries
        // the fontScale set above.
        resources.updateConfiguration(null, null);
    }

    /**
     * 获取动画 id
     */
    public static int getAnimId(Context context, String name) {
        return context.getResources().getIdentifier(name, "anim", context.getPackageName());
    }

    /**
     * 获取数组 id
     */
    public static int getArrayId(Context context, String name) {
        return context.getResources().getIdentifier(name, "array", context.getPackageName());
    }

    /**
     * 获取颜色 id
     */
    public static int getColorId(Context context, String name) {
        return context.getResources().getIdentifier(name, "color", context.getPackageName());
    }

    /**
     * 获取 dimen 的 id
     */
    public static int getDimenId(Context context, String name) {
        return context.getResources().getIdentifier(name, "dimen", context.getPackageName());
    }

    /**
     * 获取图片 id
     */
    public static int getDrawableId(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    /**
     * 获取布局 id
     */
    public static int getLayoutId(Context context, String name) {
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }

    /**
     * 获取 id 的 id，注意：这个 id 是名为 id 的子项
     */
    public static int getResourceId(Context context, String name) {
        // Looks up ids of type "id", the kind given to views, not ids of other resource types.
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    /**
     * 获取字符串 id
     */
    public static int getStringId(Context context, String name) {
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }

    /**
     * 获取 style 的 id
     */
    public static int getStyleId(Context context, String name) {
        return context.getResources().getIdentifier(name, "style", context.getPackageName());
    }

    /**
     * 获取指定名称的属性集合
     */
    public static int[] getStyleableArray(Context context, String name) {
        // Styleable arrays are not reachable through getIdentifier, so they are read from the R
        // class field.
        return (int[]) getResourceValue(context, name, "styleable");
    }

    /**
     * 获取 style 具体指定属性的 index
     */
    public static int getStyleableIndex(Context context, String name) {
        // When the name is missing, getResourceValue returns null and the unboxing here throws
        // NullPointerException.
        return (Integer) getResourceValue(context, name, "styleable");
    }

    /**
     * 获取当前 R 中的某个值（通用）
     *
     * @param context  上下文对象
     * @param key      资源对应的 key
     * @param typeName 资源类型名
     * @return R 内部资源的值
     */
    public static Object getResourceValue(Context context, String key, String typeName) {
        try {
            // The R class must sit directly under the package name, e.g. "com.example.app.R".
            Class<?> rClass = Class.forName(context.getPackageName() + ".R");
            // getClasses lists R's public nested classes, whose simple names are the type names
            // such as "styleable".
            Class[] classes = rClass.getClasses();
            for (Class subClass : classes) {

                if (subClass.getSimpleName().equals(typeName)) {
                    Field[] fields = subClass.getFields();
                    for (Field field : fields) {
                        if (field.getName().equals(key)) {
                            // R fields are static, so no instance is passed.
                            return field.get(null);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any reflection failure, including a missing R class, ends in the null return below.
            e.printStackTrace();
        }
        return null;
    }
}
