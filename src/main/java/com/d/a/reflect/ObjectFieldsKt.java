package com.d.a.reflect;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlin.TuplesKt;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class ObjectFieldsKt {
    /**
     * Bit 1 of mask set means the caller left skipTransient out, so it falls back to true.
     */
    public static Map fieldsToMap$default(Object receiver, boolean skipTransient, int mask, Object marker) {
        if ((mask & 1) != 0) {
            skipTransient = true;
        }

        return fieldsToMap(receiver, skipTransient);
    }

    // Maps the names of the object's declared fields to their current values.
    public static final Map<String, Object> fieldsToMap(Object receiver, boolean skipTransient) {
        try {
            Intrinsics.checkParameterIsNotNull(receiver, "receiver$0");
            // Only fields declared on the receiver's own class are listed, not inherited ones, and
            // static fields are included too.
            Field[] fields = receiver.getClass().getDeclaredFields();
            Intrinsics.checkExpressionValueIsNotNull(fields, "javaClass.declaredFields");
            Collection filtered = (Collection)(new ArrayList());
            int count = fields.length;

            int index;
            for(index = 0; index < count; ++index) {
                Field it = fields[index];
                boolean keep;
                if (skipTransient) {
                    Intrinsics.checkExpressionValueIsNotNull(it, "it");
                    // Modifier text is the space-separated keyword list, for example "private
                    // transient".
                    String modifiers = Modifier.toString(it.getModifiers());
                    Intrinsics.checkExpressionValueIsNotNull(modifiers, "Modifier.toString(it.modifiers)");
                    keep = !StringsKt.contains((CharSequence)modifiers, (CharSequence)"transient", false);
                } else {
                    keep = false;
                }

                if (keep) {
                    filtered.add(it);
                }
            }

            Iterable kept = (Iterable)((List)filtered);
            Collection pairs = (Collection)(new ArrayList(CollectionsKt.collectionSizeOrDefault(kept, 10)));
            Iterator iterator = kept.iterator();

            while(iterator.hasNext()) {
                Field it = (Field)iterator.next();
                Intrinsics.checkExpressionValueIsNotNull(it, "it");
                // Without this, reading a private field throws IllegalAccessException.
                it.setAccessible(true);
                pairs.add(TuplesKt.to(it.getName(), it.get(receiver)));
            }

            return MapsKt.toMap((Iterable)((List)pairs));
        } catch (Throwable thrown) {
            // Any reflection failure reaches the caller as the original throwable, unwrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased, so the throwable is thrown unchanged; the return type lets callers
        // write throw.
        throw (T) thrown;
    }
}
