/*
 * Exercises FileUtil's unzip, its size and MD5 check and its size text, using zips built in a
 * temporary folder.
 */
package com.ixteto.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class FileUtilTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Arguments alternate between an entry name and its text; a name ending in "/" with empty text
     * gives a folder entry.
     */
    private File zip(String... namesAndTexts) throws IOException {
        File zip = tmp.newFile();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            for (int i = 0; i < namesAndTexts.length; i += 2) {
                out.putNextEntry(new ZipEntry(namesAndTexts[i]));
                out.write(namesAndTexts[i + 1].getBytes("UTF-8"));
                out.closeEntry();
            }
        }
        return zip;
    }

    @Test
    public void unzipReplacesTheTargetAndRefusesEntriesOutsideIt() throws Exception {
        File target = tmp.newFolder("out");
        Files.write(new File(target, "old.txt").toPath(), "old".getBytes("UTF-8"));
        // old.txt was there before the unzip, so its absence afterwards shows that the target is
        // cleared first.
        FileUtil.INSTANCE.unzip(zip("a/b.txt", "hello").getPath(), target.getPath());
        assertEquals("hello", new String(Files.readAllBytes(new File(target, "a/b.txt").toPath()), "UTF-8"));
        assertFalse(new File(target, "old.txt").exists());
        try {
            // "../escape.txt" would land in the temporary root next to out; unzip must throw
            // IOException and must not write the file.
            FileUtil.INSTANCE.unzip(zip("../escape.txt", "x").getPath(), target.getPath());
            fail("an entry outside the target was written");
        } catch (IOException expected) {
            assertFalse(new File(tmp.getRoot(), "escape.txt").exists());
        }
    }

    @Test
    public void unzipMakesTheArchivesFolderEntriesFolders() throws Exception {
        File target = tmp.newFolder("pkg");
        // "fw/" is a folder entry (ZipEntry treats a name ending in "/" as a directory), and it
        // comes before the file inside it.
        FileUtil.INSTANCE.unzip(zip("fw/", "", "fw/a.bin", "data").getPath(), target.getPath());
        assertEquals("data", new String(Files.readAllBytes(new File(target, "fw/a.bin").toPath()), "UTF-8"));
    }

    @Test
    public void downloadedFileIsValidOnlyWithItsSizeAndMd5() throws Exception {
        File file = tmp.newFile();
        Files.write(file.toPath(), "firmware".getBytes("UTF-8"));
        String md5 = Md5Utils.getFileMD5(file);
        // "firmware" is 8 bytes; the upper-case digest is accepted, so the MD5 comparison ignores
        // case.
        assertTrue(FileUtil.INSTANCE.validateFile(file.getPath(), 8, md5.toUpperCase()));
        // A size of 9 fails even though the digest is right.
        assertFalse(FileUtil.INSTANCE.validateFile(file.getPath(), 9, md5));
        assertFalse(FileUtil.INSTANCE.validateFile(file.getPath(), 8, "00" + md5.substring(2)));
        // 1536 / 1024 = 1.5 gives "1.50KB", and 2 × 1024 × 1024 gives "2.00MB"; both have two
        // decimals.
        assertEquals("1.50KB", FileUtil.INSTANCE.fileSizeConversionToString(1536));
        assertEquals("2.00MB", FileUtil.INSTANCE.fileSizeConversionToString(2L * 1024 * 1024));
    }
}
