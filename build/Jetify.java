/*
 * Reads every .class entry of the jar named by the first argument and renames its type references
 * through the MAP prefix table with ASM's ClassRemapper. Each rewritten class is written under the
 * folder named by the second argument, at the same relative path as its entry. Entries that are
 * not classes, such as resources and the manifest, are skipped and never copied.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.zip.*;
import org.objectweb.asm.*;
import org.objectweb.asm.commons.*;

/**
 * Rewrites the android.support references of a library built for the old support library (SmartRefreshLayout
 * on Maven Central expects Android's Jetifier) to their AndroidX names, writing the classes into a folder.
 * usage: java -cp asm.jar:asm-commons.jar build/Jetify.java IN.jar OUT_DIR
 */
public class Jetify {
    /**
     * The first matching prefix wins, so a specific entry must come before a broader one. The
     * ViewPager entry sits above android/support/v4/view/, so that ViewPager lands in
     * androidx/viewpager/widget rather than androidx/core/view.
     */
    static final String[][] MAP = {
        {"android/support/annotation/", "androidx/annotation/"},
        {"android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"},
        {"android/support/v4/view/", "androidx/core/view/"},
        {"android/support/v4/widget/", "androidx/core/widget/"},
        {"android/support/v4/content/", "androidx/core/content/"},
        {"android/support/v4/app/", "androidx/fragment/app/"},
        {"android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"},
        {"android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout"},
        {"android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout"},
    };

    public static void main(String[] args) throws IOException {
        Remapper remapper = new Remapper() {
            @Override public String map(String name) {
                for (String[] m : MAP) {
                    // The rest of the name is kept, so nested types follow their outer class:
                    // android/support/v7/widget/RecyclerView$Adapter becomes
                    // androidx/recyclerview/widget/RecyclerView$Adapter.
                    if (name.startsWith(m[0])) return m[1] + name.substring(m[0].length());
                }
                return name;
            }
        };
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(args[0]))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                if (!e.getName().endsWith(".class")) continue;
                // readAllBytes on a ZipInputStream stops at the end of the current entry, so this
                // reads exactly one class file.
                ClassReader reader = new ClassReader(in.readAllBytes());
                // With flags 0, stack sizes and frames are copied through the remapper instead of
                // being recomputed, so no class hierarchy lookup is needed.
                ClassWriter writer = new ClassWriter(0);
                reader.accept(new ClassRemapper(writer, remapper), 0);
                Path out = Paths.get(args[1], e.getName());
                // Entry names hold package folders, and these must exist before the class file can
                // be written.
                Files.createDirectories(out.getParent());
                Files.write(out, writer.toByteArray());
            }
        }
    }
}
