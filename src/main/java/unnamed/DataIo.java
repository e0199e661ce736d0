/*
 * Writes an int array as its length followed by its values, and reads one back the same way, so
 * {4, 9} travels as the ints 2, 4, 9.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Arrays in saved data: the length, then the ints.
 */
public final class DataIo {
    public static final int[] readIntArray(DataInputStream dis) throws IOException {
        // A negative length from damaged data makes this allocation throw before any value is
        // read.
        int[] array = new int[dis.readInt()];
        for (int i = 0; i < array.length; i++) {
            array[i] = dis.readInt();
        }
        return array;
    }

    public static final void writeIntArray(DataOutputStream dos, int[] array) throws IOException {
        dos.writeInt(array.length);
        for (int i = 0; i < array.length; i++) {
            dos.writeInt(array[i]);
        }
    }
}
