/*
 * Reads every static field of each class nested in R by reflection and checks that each id's top
 * byte is 0x7f, that no two fields share an id, and that each class has one type byte (bits 16 to
 * 23) not used by any other class.
 */
package com.ralnerex.science20028;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class RTest {
    @Test
    public void idsAreInTheAppPackageUniqueAndOneTypeByteEachClass() throws Exception {
        Map<Integer, String> owners = new HashMap<>();
        Map<Integer, String> types = new HashMap<>();
        for (Class<?> type : R.class.getDeclaredClasses()) {
            Integer typeByte = null;
            for (Field field : type.getDeclaredFields()) {
                String name = type.getSimpleName() + "." + field.getName();
                // A null receiver reads a static field, so any instance or non-int field throws
                // and fails the test.
                int id = field.getInt(null);
                assertEquals(name, 0x7f, id >>> 24);
                String other = owners.put(id, name);
                assertTrue(name + " shares its id with " + other, other == null);
                // The shift and mask give bits 16 to 23, so 0x7f020001 gives 0x02.
                int fieldType = (id >> 16) & 0xff;
                if (typeByte == null) {
                    typeByte = fieldType;
                }
                assertEquals(name, (int) typeByte, fieldType);
            }
            String other = types.put(typeByte, type.getSimpleName());
            assertTrue(type.getSimpleName() + " shares its type byte with " + other, other == null);
        }
        // Eight map entries means exactly eight distinct type bytes across the classes.
        assertEquals(8, types.size());
    }
}
