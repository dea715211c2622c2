/*
 * Turns the AAR dependencies of a Maven build into class files and a single aapt v1 resource link.
 * main reads --key value pairs, unpacks every main AAR into a numbered work directory and every
 * test-only AAR into a test- directory, and copies the entries of their jars into the class output
 * directories. It then gathers macros from all main res trees and the framework apk's attr names,
 * held in the static frameworkAttrs and newerAttrs sets that rewriteRes reads. Next it rewrites
 * each library res tree in place and runs aapt once over app and library res. Last, writeLibraryRs
 * joins the linked symbol table with each library's R.txt into one R.java per library package.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.xml.parsers.*;
import javax.xml.transform.*;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.*;

/**
 * Prepares AAR dependencies for a plain-Maven Robolectric build (run with `java AarPrep.java ...`).
 *
 * <ol>
 *   <li>reads the AAR lists written by `dependency:list -DoutputAbsoluteArtifactFilename=true`;
 *   <li>unzips each AAR, extracts classes.jar and libs/*.jar into the class output directory
 *       (test-only AARs into the test class output directory);
 *   <li>copies each AAR's res/ into a work dir, rewriting aapt2-only syntax into aapt v1 syntax:
 *       {@code <id>} tags, {@code <macro>} definitions/references, inline {@code <aapt:attr>} XML,
 *       formats re-declared on android: attrs in styleables; and drops -vNN qualifier folders
 *       above --max-api (the API level of the framework-res.apk aapt links against);
 *   <li>runs aapt v1 once for the app manifest + app res + all library res (--auto-add-overlay),
 *       producing the app's R.java, R.txt and the resources apk that Robolectric loads through
 *       com/android/tools/test_config.properties; then writes one R.java per library package from
 *       that library's R.txt with the linked ids.
 * </ol>
 */
public class AarPrep {
  static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
  static final String AAPT_NS = "http://schemas.android.com/aapt";

  public static void main(String[] a) throws Exception {
    Map<String, String> o = new HashMap<>();
    // Arguments are read in pairs with a leading -- stripped, so "--work /tmp/w" gives key work; a
    // trailing unpaired argument is ignored, and a repeated key keeps its last value.
    for (int i = 0; i + 1 < a.length; i += 2) o.put(a[i].replaceFirst("^--", ""), a[i + 1]);
    long t0 = System.currentTimeMillis();
    Path work = Paths.get(o.get("work"));
    Path classes = Paths.get(o.get("classes"));
    Path testClasses = Paths.get(o.get("test-classes"));
    // Without --max-api, res folders qualified above v29 are dropped.
    int maxApi = Integer.parseInt(o.getOrDefault("max-api", "29"));

    List<Path> mainAars = readList(Paths.get(o.get("main-list")));
    List<Path> testAars = new ArrayList<>(readList(Paths.get(o.get("test-list"))));
    // An AAR on both lists counts as main only, so its classes go to the main output and its res
    // is linked.
    testAars.removeAll(mainAars);

    deleteTree(work);
    Files.createDirectories(work);
    List<Path> resDirs = new ArrayList<>();
    List<Path> mainAarDirs = new ArrayList<>();
    LinkedHashSet<String> packages = new LinkedHashSet<>();
    Map<String, String> macros = new HashMap<>();
    int idx = 0;
    for (Path aar : mainAars) {
      // The two-digit index keeps work directories distinct even when two AARs share a file name,
      // e.g. 00-core-1.0.0 and 01-core-1.0.0.
      Path dir = work.resolve(String.format("%02d-%s", idx++, stripExt(aar.getFileName().toString())));
      unzip(aar, dir);
      mainAarDirs.add(dir);
      extractJars(dir, classes);
      Path manifest = dir.resolve("AndroidManifest.xml");
      if (Files.exists(manifest)) {
        // The package is found by a regex on the raw manifest text, not by parsing XML; a manifest
        // without one is skipped here, but manifestPackage throws for it later if the AAR also has
        // an R.txt.
        Matcher m = Pattern.compile("\\spackage\\s*=\\s*\"([^\"]+)\"").matcher(Files.readString(manifest));
        if (m.find()) packages.add(m.group(1));
      }
      Path res = dir.resolve("res");
      // Only res trees holding at least one regular file are rewritten and passed to aapt; macros
      // are collected from all of them before any rewrite, so one library can use a macro defined
      // in another.
      if (Files.isDirectory(res) && hasFiles(res)) {
        resDirs.add(res);
        collectMacros(res, macros);
      }
    }
    for (Path aar : testAars) {
      // Test-only AARs contribute only classes; their res and manifest are unpacked but never
      // linked.
      Path dir = work.resolve("test-" + stripExt(aar.getFileName().toString()));
      unzip(aar, dir);
      extractJars(dir, testClasses);
    }
    // Rewrite library resources in place (the work copy) for aapt v1.
    frameworkAttrs = frameworkAttrs(o.getOrDefault("aapt", "aapt"), o.get("framework"));
    // Counter slots: 0 <id> tags, 1 macro references, 2 inline aapt:attr elements, 3 stripped
    // android: attr formats, 4 dropped -vNN dirs, 5 files with @id rewritten, 6 renamed newer
    // android: attrs.
    int[] stats = new int[7];
    for (Path res : resDirs) rewriteRes(res, maxApi, macros, stats);
    System.out.printf(
        "[aar-prep] %d main AARs (%d with res), %d test-only AARs; rewrote: %d <id>, %d macro refs,"
            + " %d inline aapt:attr, %d android:attr formats, %d files @id->@+id, %d styleable refs to android: attrs"
            + " newer than the framework apk (%s); dropped %d -vNN dirs (NN>%d)%n",
        mainAars.size(), resDirs.size(), testAars.size(), stats[0], stats[1], stats[2], stats[3],
        stats[5], stats[6], newerAttrs, stats[4], maxApi);

    // aapt v1: app res first (highest precedence), then libraries in dependency-list order.
    Path gen = Paths.get(o.get("gen"));
    Path apk = Paths.get(o.get("apk"));
    deleteTree(gen);
    Files.createDirectories(gen);
    // --apk must have a parent directory part, since getParent of a bare file name is null.
    Files.createDirectories(apk.getParent());
    // -f overwrites an existing apk, and -m makes aapt create the package directories for R.java
    // under the -J dir.
    List<String> cmd = new ArrayList<>(List.of(o.getOrDefault("aapt", "aapt"), "package", "-f", "-m",
        "--auto-add-overlay", "--no-crunch", "--no-version-vectors",
        "-M", o.get("manifest"), "-I", o.get("framework"), "-J", gen.toString(), "-F", apk.toString()));
    String appRes = o.get("res");
    // A missing or non-directory --res is skipped, so an app without its own res links only
    // library resources.
    if (appRes != null && Files.isDirectory(Paths.get(appRes))) { cmd.add("-S"); cmd.add(appRes); }
    for (Path r : resDirs) { cmd.add("-S"); cmd.add(r.toString()); }
    String assets = o.get("assets");
    if (assets != null && Files.isDirectory(Paths.get(assets))) { cmd.add("-A"); cmd.add(assets); }
    // Removing the app package leaves packages with library packages only, which is the count
    // printed at the end.
    String appPackage = manifestPackage(Paths.get(o.get("manifest")));
    packages.remove(appPackage);
    // Library R classes are generated from each AAR's R.txt (only that library's symbols, with the
    // app's final ids).
    Path symbols = work.resolve("symbols");
    Files.createDirectories(symbols);
    // aapt writes R.txt into this directory with every linked resource and its final id;
    // writeLibraryRs reads it from there.
    cmd.add("--output-text-symbols"); cmd.add(symbols.toString());
    // inheritIO sends aapt's output and errors straight to this process's console.
    Process p = new ProcessBuilder(cmd).inheritIO().start();
    int rc = p.waitFor();
    if (rc != 0) {
      System.err.println("[aar-prep] aapt failed (exit " + rc + "): " + String.join(" ", cmd));
      // A failed link ends the JVM with aapt's own exit code, before any library R.java is
      // written.
      System.exit(rc);
    }
    writeLibraryRs(symbols.resolve("R.txt"), mainAarDirs, gen, appPackage);
    System.out.printf("[aar-prep] aapt linked %d res dirs, R for %s + %d library packages, in %d ms total%n",
        resDirs.size() + 1, appPackage, packages.size(), System.currentTimeMillis() - t0);
  }

  /** R.java per library package with the symbols of its R.txt and the ids from the app's R.txt. */
  static void writeLibraryRs(Path appRTxt, List<Path> aarDirs, Path gen, String appPackage) throws IOException {
    // An R.txt line reads javaType type name value, e.g. "int id toolbar 0x7f0a0001" becomes key
    // "id toolbar" mapped to {int, 0x7f0a0001}; the split limit of 4 keeps the spaces of an int[]
    // styleable's braced value inside the fourth field.
    Map<String, String[]> table = new HashMap<>(); // "type name" -> {javaType, value}
    for (String line : Files.readAllLines(appRTxt)) {
      String[] f = line.split(" ", 4);
      if (f.length == 4) table.put(f[1] + " " + f[2], new String[] {f[0], f[3]});
    }
    // TreeMaps sort packages, types and names, so repeated runs write identical files.
    Map<String, TreeMap<String, TreeMap<String, String>>> byPackage = new TreeMap<>();
    int missing = 0;
    for (Path dir : aarDirs) {
      Path rtxt = dir.resolve("R.txt");
      Path manifest = dir.resolve("AndroidManifest.xml");
      if (!Files.exists(rtxt) || !Files.exists(manifest)) continue;
      String pkg = manifestPackage(manifest);
      // An AAR with the app's package is skipped, since aapt already wrote that package's R.java
      // into gen through -J.
      if (pkg.equals(appPackage)) continue;
      // Two AARs with the same package merge into one R.java, and a symbol in both is written
      // once.
      TreeMap<String, TreeMap<String, String>> types = byPackage.computeIfAbsent(pkg, k -> new TreeMap<>());
      for (String line : Files.readAllLines(rtxt)) {
        String[] f = line.split(" ", 4);
        // Lines with fewer than three fields are skipped; the value in the library's own R.txt is
        // never used, only its type and name.
        if (f.length < 3) continue;
        String[] v = table.get(f[1] + " " + f[2]);
        String decl;
        // A symbol the link did not produce gets an empty value of the library's declared type,
        // e.g. "int[] styleable Foo {...}" becomes "int[] Foo = {}" and an int becomes 0.
        if (v == null) { missing++; decl = f[0].equals("int[]") ? "int[] " + f[2] + " = {}" : "int " + f[2] + " = 0"; }
        else decl = v[0] + " " + f[2] + " = " + v[1];
        types.computeIfAbsent(f[1], k -> new TreeMap<>()).put(f[2], decl);
      }
    }
    for (Map.Entry<String, TreeMap<String, TreeMap<String, String>>> e : byPackage.entrySet()) {
      StringBuilder sb = new StringBuilder("/* generated by AarPrep from R.txt */\npackage " + e.getKey() + ";\n\npublic final class R {\n");
      for (Map.Entry<String, TreeMap<String, String>> t : e.getValue().entrySet()) {
        sb.append("  public static final class ").append(t.getKey()).append(" {\n");
        for (String decl : t.getValue().values()) sb.append("    public static final ").append(decl).append(";\n");
        sb.append("  }\n");
      }
      sb.append("}\n");
      // Package dots become directories, so package a.b.c is written to gen/a/b/c/R.java.
      Path out = gen.resolve(e.getKey().replace('.', '/')).resolve("R.java");
      Files.createDirectories(out.getParent());
      Files.writeString(out, sb.toString());
    }
    System.out.printf("[aar-prep] wrote R.java for %d library packages from R.txt (%d symbols not in the linked table, set to 0)%n", byPackage.size(), missing);
  }

  /**
   * Filled once by main before rewriting; rewriteRes checks android: attr names against it.
   */
  static Set<String> frameworkAttrs = new HashSet<>();
  /**
   * Collects the android: attr names that were renamed; a TreeSet keeps the printed list sorted
   * and free of duplicates.
   */
  static Set<String> newerAttrs = new TreeSet<>();

  /** Public attr names of the framework apk aapt links against ("aapt dump resources"). */
  static Set<String> frameworkAttrs(String aapt, String apk) throws Exception {
    // Errors are merged into the scanned output, and all of it is read before waitFor, so aapt
    // never blocks on a full pipe.
    Process p = new ProcessBuilder(aapt, "dump", "resources", apk).redirectErrorStream(true).start();
    Set<String> out = new HashSet<>();
    Matcher m = Pattern.compile("spec resource 0x[0-9a-f]+ android:attr/(\\w+)").matcher(new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    while (m.find()) out.add(m.group(1));
    // A non-zero exit or no attr found is fatal.
    if (p.waitFor() != 0 || out.isEmpty()) throw new IllegalStateException("cannot read attrs of " + apk);
    return out;
  }

  static List<Path> readList(Path list) throws IOException {
    List<Path> out = new ArrayList<>();
    // A missing list file yields an empty list rather than an error.
    if (!Files.exists(list)) return out;
    for (String line : Files.readAllLines(list)) {
      line = line.trim();
      // dependency:list line: group:artifact:aar:version:scope:/abs/path.aar (possibly followed by " -- module ...")
      int i = line.indexOf(":/");
      if (i < 0 || !line.contains(":aar:")) continue;
      String path = line.substring(i + 1).replaceFirst(" -- .*$", "").trim();
      out.add(Paths.get(path));
    }
    return out;
  }

  static String manifestPackage(Path manifest) throws IOException {
    Matcher m = Pattern.compile("\\spackage\\s*=\\s*\"([^\"]+)\"").matcher(Files.readString(manifest));
    if (!m.find()) throw new IllegalStateException("no package in " + manifest);
    return m.group(1);
  }

  /**
   * Removes only the last extension, e.g. "lib-1.0.aar" becomes "lib-1.0"; a name without a dot is
   * returned whole.
   */
  static String stripExt(String n) { int i = n.lastIndexOf('.'); return i < 0 ? n : n.substring(0, i); }

  static boolean hasFiles(Path dir) throws IOException {
    try (Stream<Path> s = Files.walk(dir)) { return s.anyMatch(Files::isRegularFile); }
  }

  static void deleteTree(Path p) throws IOException {
    if (!Files.exists(p)) return;
    try (Stream<Path> s = Files.walk(p)) {
      // Reverse path order puts children before their parents, so each directory is already empty
      // when it is deleted.
      for (Path q : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(q);
    }
  }

  static void unzip(Path zip, Path dest) throws IOException {
    try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
      unzipStream(in, dest, n -> true);
    }
  }

  interface NameFilter { boolean accept(String name); }

  static void unzipStream(ZipInputStream in, Path dest, NameFilter f) throws IOException {
    Path root = dest.toAbsolutePath().normalize();
    for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
      if (!f.accept(e.getName())) continue;
      // Entry names are resolved against the normalized absolute destination, and a name such as
      // "../x" that lands outside it throws instead of being written.
      Path out = root.resolve(e.getName()).normalize();
      if (!out.startsWith(root)) throw new IOException("bad zip entry " + e.getName());
      if (e.isDirectory()) { Files.createDirectories(out); continue; }
      Files.createDirectories(out.getParent());
      // REPLACE_EXISTING lets a later jar overwrite a file of the same path from an earlier one;
      // Files.copy reads only the current entry from the stream.
      Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
    }
  }

  /** classes.jar and libs/*.jar of an unpacked AAR, unzipped into a class output directory. */
  static void extractJars(Path aarDir, Path classesOut) throws IOException {
    List<Path> jars = new ArrayList<>();
    if (Files.exists(aarDir.resolve("classes.jar"))) jars.add(aarDir.resolve("classes.jar"));
    Path libs = aarDir.resolve("libs");
    if (Files.isDirectory(libs)) try (Stream<Path> s = Files.list(libs)) {
      // libs jars follow classes.jar in sorted name order, so on a path clash the last libs jar's
      // file is kept.
      s.filter(x -> x.toString().endsWith(".jar")).sorted().forEach(jars::add);
    }
    for (Path jar : jars) try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(jar)))) {
      // Jar manifests, META-INF/versions trees and module-info classes are not copied into the
      // shared output directory.
      unzipStream(in, classesOut, n -> !n.equals("META-INF/MANIFEST.MF") && !n.startsWith("META-INF/versions/")
          && !n.endsWith("module-info.class"));
    }
  }

  /**
   * DOTALL lets a macro body span lines, and the lazy body stops at the first </macro>.
   */
  static final Pattern MACRO = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>", Pattern.DOTALL);

  static void collectMacros(Path res, Map<String, String> macros) throws IOException {
    try (Stream<Path> s = Files.walk(res)) {
      // Only .xml files directly in a folder whose name starts with values are scanned; a later
      // file's macro replaces an earlier one of the same name across all libraries.
      for (Path f : s.filter(x -> x.getParent().getFileName().toString().startsWith("values")
          && x.toString().endsWith(".xml")).collect(Collectors.toList())) {
        Matcher m = MACRO.matcher(Files.readString(f));
        while (m.find()) macros.put(m.group(1), m.group(2).trim());
      }
    }
  }

  static final Pattern MACRO_REF = Pattern.compile("@macro/([A-Za-z0-9_.]+)");
  /**
   * Group 1 holds the tag's attributes and group 2 the slash of a self-closing tag.
   */
  static final Pattern ID_TAG = Pattern.compile("<id(\\s[^>]*?)(/?)>");
  static final Pattern ATTR_TAG = Pattern.compile("<attr\\b[^>]*>");
  static final Pattern FRACTION_DIMEN = Pattern.compile("<dimen name=\"([^\"]+)\">\\s*(-?[0-9.]+%p?)\\s*</dimen>");
  static final Pattern ANDROID_ATTR_NAME = Pattern.compile("name=\"android:(\\w+)\"");
  static final Pattern FORMAT = Pattern.compile("\\s+format=\"[^\"]*\"");
  /**
   * Matches vNN only as a whole dash-separated segment, so "-v31" matches but "-vi" does not.
   */
  static final Pattern API_QUALIFIER = Pattern.compile("(?:^|-)v(\\d+)(?:-|$)");

  static String expandMacros(String s, Map<String, String> macros, int[] stats) {
    // Passes repeat so a macro whose body refers to another macro is expanded as well, up to 10
    // passes; an undefined macro name throws.
    for (int depth = 0; depth < 10 && s.contains("@macro/"); depth++) {
      Matcher m = MACRO_REF.matcher(s);
      StringBuilder sb = new StringBuilder();
      while (m.find()) {
        String v = macros.get(m.group(1));
        if (v == null) throw new IllegalStateException("undefined macro " + m.group(1));
        stats[1]++;
        m.appendReplacement(sb, Matcher.quoteReplacement(v));
      }
      m.appendTail(sb);
      s = sb.toString();
    }
    return s;
  }

  static void rewriteRes(Path res, int maxApi, Map<String, String> macros, int[] stats) throws Exception {
    List<Path> typeDirs;
    try (Stream<Path> s = Files.list(res)) { typeDirs = s.filter(Files::isDirectory).sorted().collect(Collectors.toList()); }
    for (Path typeDir : typeDirs) {
      String name = typeDir.getFileName().toString();
      // The qualifier is searched only from the first dash on, e.g. "values-night-v31" gives
      // "-night-v31" and v31, which with maxApi 29 deletes the folder; "values" alone yields an
      // empty string and no match.
      Matcher q = API_QUALIFIER.matcher(name.substring(name.indexOf('-') < 0 ? name.length() : name.indexOf('-')));
      if (q.find() && Integer.parseInt(q.group(1)) > maxApi) { deleteTree(typeDir); stats[4]++; continue; }
      List<Path> files;
      try (Stream<Path> s = Files.list(typeDir)) { files = s.filter(x -> x.toString().endsWith(".xml")).sorted().collect(Collectors.toList()); }
      for (Path f : files) {
        String text = Files.readString(f, StandardCharsets.UTF_8);
        String orig = text;
        if (name.startsWith("values")) {
          // Macro definitions are removed here and their references expanded below from the map
          // collected across all libraries.
          text = MACRO.matcher(text).replaceAll("");
          Matcher m = ID_TAG.matcher(text);
          StringBuilder sb = new StringBuilder();
          // e.g. <id name="x"/> becomes <item type="id" name="x"/>; the closing tag of a non-empty
          // <id> is replaced right after.
          while (m.find()) { stats[0]++; m.appendReplacement(sb, Matcher.quoteReplacement("<item type=\"id\"" + m.group(1) + m.group(2) + ">")); }
          m.appendTail(sb);
          text = sb.toString().replace("</id>", "</item>");
          m = ATTR_TAG.matcher(text);
          sb = new StringBuilder();
          while (m.find()) {
            String tag = m.group();
            // e.g. <attr name="android:textColor" format="color"/> becomes <attr
            // name="android:textColor"/>.
            if (tag.contains("name=\"android:") && tag.contains("format=")) { tag = FORMAT.matcher(tag).replaceAll(""); stats[3]++; }
            Matcher an = ANDROID_ATTR_NAME.matcher(tag);
            if (an.find() && !frameworkAttrs.contains(an.group(1))) {
              // e.g. android:lStar (API 31) in core's ColorStateListItem: a local attr "android_lStar" keeps the
              // R.styleable.X_android_lStar field the library's classes reference; it is simply never set.
              newerAttrs.add(an.group(1));
              tag = tag.replace("name=\"android:" + an.group(1) + "\"", "name=\"android_" + an.group(1) + "\""
                  + " format=\"reference|string|integer|boolean|color|float|dimension|fraction\"");
              stats[6]++;
            }
            m.appendReplacement(sb, Matcher.quoteReplacement(tag));
          }
          m.appendTail(sb);
          text = sb.toString();
          // aapt2 accepts fractions in <dimen>; aapt v1 needs an explicit fraction-format item.
          text = FRACTION_DIMEN.matcher(text).replaceAll("<item name=\"$1\" type=\"dimen\" format=\"fraction\">$2</item>");
        }
        // Runs for every file, not only values, so layout and drawable references to macros are
        // expanded too.
        if (text.contains("@macro/")) text = expandMacros(text, macros, stats);
        // aapt v1 resolves @id/ references in document order: forward references need @+id/.
        if (!name.startsWith("values") && text.contains("\"@id/")) { text = text.replace("\"@id/", "\"@+id/"); stats[5]++; }
        // Unchanged files are left untouched on disk.
        if (!text.equals(orig)) Files.writeString(f, text, StandardCharsets.UTF_8);
        // Runs after the text is written, because extractInlineXml parses the file from disk.
        if (!name.startsWith("values") && text.contains(AAPT_NS) && text.contains("aapt:attr")) extractInlineXml(f, stats);
      }
    }
  }

  /** aapt2's inline XML: move each <aapt:attr name="x"><child/></aapt:attr> into its own file, referenced from x. */
  static void extractInlineXml(Path f, int[] stats) throws Exception {
    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
    dbf.setNamespaceAware(true);
    Document doc = dbf.newDocumentBuilder().parse(f.toFile());
    // The resource type is the folder name before its first dash, e.g. drawable-v24 gives
    // drawable, used in the new @drawable/ reference.
    String type = f.getParent().getFileName().toString().split("-")[0];
    String base = stripExt(f.getFileName().toString());
    Element docRoot = doc.getDocumentElement();
    // Numbers the extracted files of one source file: base__aapt0, base__aapt1 and so on.
    int[] counter = {0};
    extractFrom(doc, docRoot, docRoot, f.getParent(), type, base, counter, stats);
    write(doc, f);
  }

  static void extractFrom(Document doc, Element el, Element docRoot, Path dir, String type, String base, int[] counter, int[] stats) throws Exception {
    // Element children are collected first because removing an aapt:attr node clears its
    // next-sibling link, which would end a live walk early.
    List<Element> kids = new ArrayList<>();
    for (Node n = el.getFirstChild(); n != null; n = n.getNextSibling()) if (n instanceof Element) kids.add((Element) n);
    for (Element k : kids) {
      if (AAPT_NS.equals(k.getNamespaceURI()) && "attr".equals(k.getLocalName())) {
        Element child = null;
        for (Node n = k.getFirstChild(); n != null; n = n.getNextSibling()) if (n instanceof Element) { child = (Element) n; break; }
        // An aapt:attr must contain an element; only its first element child is copied.
        if (child == null) throw new IllegalStateException("empty aapt:attr in " + base);
        // e.g. the third inline block found in avd_x.xml becomes avd_x__aapt2.xml in the same
        // folder.
        String resName = base + "__aapt" + counter[0]++;
        Document nd = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        Element copy = (Element) nd.importNode(child, true);
        nd.appendChild(copy);
        // Namespace declarations of the source root, except aapt, are copied onto the new root
        // unless it declares them itself, so prefixes such as android: still resolve in the
        // separate file.
        NamedNodeMap attrs = docRoot.getAttributes();
        for (int i = 0; i < attrs.getLength(); i++) {
          Attr at = (Attr) attrs.item(i);
          if (at.getName().startsWith("xmlns:") && !at.getValue().equals(AAPT_NS) && !copy.hasAttribute(at.getName()))
            copy.setAttributeNS("http://www.w3.org/2000/xmlns/", at.getName(), at.getValue());
        }
        // Nested aapt:attr blocks inside the copy are extracted with their own counter and base,
        // e.g. avd_x__aapt0__aapt0.
        extractFrom(nd, copy, copy, dir, type, resName, new int[] {0}, stats);
        write(nd, dir.resolve(resName + ".xml"));
        String attrName = k.getAttribute("name");
        // An android: name is set in the android namespace so its prefix binds; any other name is
        // set as a plain attribute.
        if (attrName.startsWith("android:")) el.setAttributeNS(ANDROID_NS, attrName, "@" + type + "/" + resName);
        else el.setAttribute(attrName, "@" + type + "/" + resName);
        // The aapt:attr element is dropped once its parent carries the reference in its place.
        el.removeChild(k);
        stats[2]++;
      } else {
        extractFrom(doc, k, docRoot, dir, type, base, counter, stats);
      }
    }
  }

  static void write(Document doc, Path f) throws Exception {
    // An identity Transformer writes the DOM to the file as UTF-8, replacing its previous content.
    Transformer t = TransformerFactory.newInstance().newTransformer();
    t.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
    try (OutputStream out = Files.newOutputStream(f)) { t.transform(new DOMSource(doc), new StreamResult(out)); }
  }
}
