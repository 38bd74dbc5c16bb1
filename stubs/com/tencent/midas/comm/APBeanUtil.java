/*
 * Stand-in for the payment SDK's bean copier (outside code, see README "Stand-ins"): copies every
 * public instance field of the source to the target field of the same name and type; a nested
 * object field of another type (mpInfo, extendInfo) is copied field by field the same way.
 */
package com.tencent.midas.comm;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class APBeanUtil {
    public static void copyProperties(Object source, Object target) {
        if (source == null || target == null) {
            return;
        }
        for (Field to : target.getClass().getFields()) {
            int mod = to.getModifiers();
            if (Modifier.isStatic(mod) || Modifier.isFinal(mod)) {
                continue;
            }
            try {
                Field from = source.getClass().getField(to.getName());
                if (Modifier.isStatic(from.getModifiers())) {
                    continue;
                }
                Object value = from.get(source);
                if (from.getType() == to.getType()) {
                    to.set(target, value);
                } else if (!to.getType().isPrimitive() && !from.getType().isPrimitive()) {
                    copyProperties(value, to.get(target));
                }
            } catch (NoSuchFieldException e) {
                // the source has no such field: the target keeps its value
            } catch (IllegalAccessException e) {
                APLog.w("APBeanUtil", e.toString());
            }
        }
    }
}
