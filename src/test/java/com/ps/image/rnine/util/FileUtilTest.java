/*
 * Checks FileUtil's size text, copying, file and folder creation, deletion and timestamp, working
 * inside a JUnit TemporaryFolder that is removed after each test.
 */
package com.ps.image.rnine.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class FileUtilTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void formatFileSizePicksTheUnitAndTwoDecimals() {
        // Zero is the one case printed without decimals; every other size gets two.
        assertEquals("0B", FileUtil.formatFileSize(0));
        assertEquals("512.00B", FileUtil.formatFileSize(512));
        // 1536 / 1024 = 1.5 KB, and 5 * 512 MB = 2560 MB = 2.5 GB.
        assertEquals("1.50KB", FileUtil.formatFileSize(1536));
        assertEquals("20.00MB", FileUtil.formatFileSize(20L * 1024 * 1024));
        assertEquals("2.50GB", FileUtil.formatFileSize(5L * 512 * 1024 * 1024));
    }

    @Test
    public void copyFileCopiesAllBytesAndRefusesAMissingSource() throws Exception {
        File src = folder.newFile("a.bin");
        byte[] data = new byte[3000];
        // The cast wraps i through 0 to 255 again and again, so any byte out of place shows in the
        // comparison.
        for (int i = 0; i < data.length; i++) data[i] = (byte) i;
        Files.write(src.toPath(), data);
        File dst = new File(folder.getRoot(), "b.bin");

        assertTrue(FileUtil.copyFile(src.getPath(), dst.getPath()));
        assertArrayEquals(data, Files.readAllBytes(dst.toPath()));
        // A missing source makes copyFile return false.
        assertFalse(FileUtil.copyFile(new File(folder.getRoot(), "none").getPath(), dst.getPath()));
    }

    @Test
    public void createFileStartsEmptyAndDeleteFileRemovesIt() throws Exception {
        File file = folder.newFile("c.txt");
        Files.write(file.toPath(), new byte[]{1, 2, 3});

        // createFile on a file already holding three bytes returns it empty.
        assertEquals(0, FileUtil.createFile(file.getPath()).length());
        assertTrue(FileUtil.deleteFile(file.getPath()));
        assertFalse(file.exists());
        // Deleting a missing file still returns true, and makeDirs returns false for a folder that
        // already exists.
        assertTrue("a missing file counts as deleted", FileUtil.deleteFile(file.getPath()));
        assertTrue(FileUtil.makeDirs(new File(folder.getRoot(), "x/y").getPath()));
        assertFalse("an existing folder is not made again", FileUtil.makeDirs(folder.getRoot().getPath()));
    }

    @Test
    public void currentTimestampEndsInFiveRandomDigits() {
        // The last five digits must not start with 0, so they run from 10000 to 99999.
        assertTrue(FileUtil.getCurrentTimestamp().matches("\\d{8}_\\d{6}_[1-9]\\d{4}"));
    }
}
