/*
 * Rewrites Java class files in place so that their references to old support-library names point
 * at the androidx and material classes. main collects every path ending in .class under the
 * directory given as the first argument, then runs each file's bytes through rewrite and writes
 * the result back over the file. rewrite copies the bytes unchanged except for the constant pool's
 * UTF-8 entries, which go through map. map applies the MAP pairs in their listed order.
 */
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * What Gradle's Jetifier does for the AARs that were built against the old support library
 * (SmartRefreshLayout): rewrites their class files' references to the androidx and material
 * classes. Usage: java build/Jetify.java DIR (rewrites every .class file below DIR in place).
 */
public class Jetify {
    /**
     * Order matters because each pair is applied to the output of the pairs before it. The
     * ViewPager and animation entries must come before the general android/support/v4/view/
     * prefix. Otherwise Landroid/support/v4/view/ViewPager; would become
     * Landroidx/core/view/ViewPager; instead of Landroidx/viewpager/widget/ViewPager;.
     */
    private static final String[][] MAP = {
            {"android/support/annotation/", "androidx/annotation/"},
            {"android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout"},
            {"android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout"},
            {"android/support/v4/app/", "androidx/fragment/app/"},
            {"android/support/v4/content/", "androidx/core/content/"},
            {"android/support/v4/view/animation/", "androidx/interpolator/view/animation/"},
            {"android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"},
            {"android/support/v4/view/", "androidx/core/view/"},
            {"android/support/v4/widget/NestedScrollView", "androidx/core/widget/NestedScrollView"},
            {"android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"},
    };

    public static void main(String[] args) throws IOException {
        List<Path> classes;
        // The walk is collected into a list, and its stream is closed before any file is written.
        try (Stream<Path> files = Files.walk(Paths.get(args[0]))) {
            classes = files.filter(p -> p.toString().endsWith(".class")).collect(Collectors.toList());
        }
        for (Path file : classes) {
            Files.write(file, rewrite(Files.readAllBytes(file)));
        }
    }

    private static byte[] rewrite(byte[] bytes) throws IOException {
        DataInputStream in = new DataInputStream(new java.io.ByteArrayInputStream(bytes));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The first 10 bytes are the magic number (4 bytes), the minor and major versions (2 bytes
        // each) and constant_pool_count (2 bytes), all copied unchanged. Bytes 8 and 9 hold the
        // big-endian count.
        byte[] head = new byte[10];
        in.readFully(head);
        out.write(head);
        int count = ((head[8] & 0xff) << 8) | (head[9] & 0xff);
        // Pool indices run from 1 to count - 1, so a count of 5 means four slots.
        for (int i = 1; i < count; i++) {
            int tag = in.readUnsignedByte();
            out.write(tag);
            if (tag == 1) {
                byte[] text = new byte[in.readUnsignedShort()];
                in.readFully(text);
                // ISO-8859-1 maps each byte to one char and back, so bytes that no pattern touches
                // come out unchanged. The new length is written as a big-endian u2.
                byte[] mapped = map(new String(text, StandardCharsets.ISO_8859_1)).getBytes(StandardCharsets.ISO_8859_1);
                out.write(mapped.length >> 8);
                out.write(mapped.length);
                out.write(mapped);
                continue;
            }
            // Entry body sizes by tag: Long and Double (5, 6) take 8 bytes, MethodHandle (15)
            // takes 3, Class, String, MethodType, Module and Package take 2, and every other tag
            // takes 4.
            int size = tag == 5 || tag == 6 ? 8 : tag == 15 ? 3 : tag == 7 || tag == 8 || tag == 16 || tag == 19 || tag == 20 ? 2 : 4;
            byte[] rest = new byte[size];
            in.readFully(rest);
            out.write(rest);
            // Long and Double occupy two pool slots, so the index skips one.
            if (size == 8) {
                i++;
            }
        }
        // Everything after the pool refers to names by pool index, so it is copied as is.
        in.transferTo(out);
        return out.toByteArray();
    }

    private static String map(String text) {
        for (String[] pair : MAP) {
            // Both the slash form used in descriptors and the dotted form used in string constants
            // are replaced; for example, android.support.v4.app. becomes androidx.fragment.app..
            text = text.replace(pair[0], pair[1]).replace(pair[0].replace('/', '.'), pair[1].replace('/', '.'));
        }
        return text;
    }
}
