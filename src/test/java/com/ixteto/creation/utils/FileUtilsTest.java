/*
 * Builds a cache folder holding one nested folder with a two-byte file, then checks three things.
 * Listing the cache folder returns one entry. Recursive delete removes the cache folder with
 * everything under it. Extension stripping leaves a path alone when its only dot sits in a folder
 * name.
 */
package com.ixteto.creation.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.file.Files;

/** J17: FileUtils, as the personal centre (cache clearing) and the media viewer (delete) use it. */
public class FileUtilsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void deleteRemovesFoldersWithTheirContent() throws Exception {
        File dir = tmp.newFolder("cache", "nested");
        Files.write(new File(dir, "a.bin").toPath(), new byte[]{1, 2});
        File cache = dir.getParentFile();
        // The cache folder's only child is the nested folder, and the file sits one level below
        // it, so exactly one entry is expected.
        assertEquals(1, FileUtils.listFilesInDir(cache.getPath()).size());
        assertTrue(FileUtils.delete(cache.getPath()));
        assertFalse(cache.exists());
        assertEquals("/a/b/c", FileUtils.getFileNameNoEx("/a/b/c.zip"));
        // The dot here belongs to a folder name, so only a dot in the last path segment counts as
        // an extension.
        assertEquals("/a.b/c", FileUtils.getFileNameNoEx("/a.b/c"));
    }
}
