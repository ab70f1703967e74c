package cn.zenrorio.dudumusic.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A downloaded gift animation is unpacked and its page found; a plain picture is left alone. */
@RunWith(RobolectricTestRunner.class)
public class FileUtilsTest {

    @Test
    public void unzipFindsTheAnimationPageAndSkipsEntriesOutsideTheFolder() throws Exception {
        File dir = Files.createTempDirectory("gift").toFile();
        File zip = new File(dir, "rocket.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            for (String name : new String[]{"rocket/img/1.png", "rocket/index.html", "../evil.html"}) {
                out.putNextEntry(new ZipEntry(name));
                out.write(name.getBytes(StandardCharsets.UTF_8));
                out.closeEntry();
            }
        }
        String html = FileUtils.unzip(zip.getPath(), dir.getPath() + "/");
        assertEquals(new File(dir, "rocket/rocket/index.html").getAbsolutePath(), html);
        assertFalse(new File(dir.getParentFile(), "evil.html").exists());

        File png = new File(dir, "splash.png");
        Files.write(png.toPath(), new byte[]{1, 2, 3});
        assertEquals("", FileUtils.unzip(png.getPath(), dir.getPath() + "/"));
        assertTrue(FileUtils.isFileExists(png.getPath()));
        assertTrue(FileUtils.isMp4File("https://cdn.example/a.MP4?x=1"));
    }
}
