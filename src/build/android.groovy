// Runs inside gmavenplus-plugin:execute (phase generate-sources), bound to the Maven project.
// 1. every resolved dependency of type aar: extract it once to target/aar/<g>/<a>-<v>/,
//    merge classes.jar + libs/*.jar into one jar and swap the artifact's file to it
//    (with a classpath-enabled handler) so javac, kotlinc and surefire see its classes;
//    copy res/ through a sanitizer so Debian's aapt (v1) accepts it.
// 2. android resources used by the AARs that framework-res.apk (API 29) lacks (lStar, system_* colors...)
//    go into target/aapt/android-ext.apk with their real ids taken from android-all's android.R.
// 3. aapt package -> target/aapt/resources.ap_ + app R.java (-J) + R.txt; library R.java from each AAR's R.txt.
// 4. target/test-classes/com/android/tools/test_config.properties for Robolectric.
// 5. stubs/ (the stand-ins) as a second source root.
import java.util.zip.*
import org.apache.maven.artifact.handler.DefaultArtifactHandler

// settings: -Dname=value on the command line, else <properties> in the pom, else the default here
def prop = { String k, String d -> session.userProperties.getProperty(k) ?: project.properties.getProperty(k, d) }
def target = new File(project.build.directory)
def aaptExe = prop('android.aapt', 'aapt')
def frameworkRes = new File(prop('android.frameworkRes', '/usr/share/android-framework-res/framework-res.apk'))
def manifest = new File(project.basedir, prop('android.manifest', 'src/main/AndroidManifest.xml'))
def appRes = new File(project.basedir, prop('android.res', 'src/main/res'))
def appAssets = new File(project.basedir, prop('android.assets', 'src/main/assets'))
def appPackage = (manifest.text =~ /package="([^"]+)"/)[0][1]
def genDir = new File(target, 'generated-sources/aapt')
def aaptDir = new File(target, 'aapt')
def apk = new File(aaptDir, 'resources.ap_')
if (!frameworkRes.isFile()) throw new IllegalStateException("${frameworkRes} missing: apt-get install -y aapt android-framework-res")

// ---------- 1. AARs ----------
def jarHandler = new DefaultArtifactHandler('jar')
jarHandler.extension = 'jar'; jarHandler.language = 'java'; jarHandler.addedToClasspath = true
def macroRefs = ~/@macro\/([A-Za-z0-9_.]+)/
def sanitize = { String text, boolean isValues, Map macros ->
    if (isValues) {
        text = text.replaceAll(/(?s)\s*<macro name="[^"]+">.*?<\/macro>/, '')                           // aapt2-only <macro>
        text = text.replaceAll(/<id name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')                 // aapt2 shorthand <id>
        text = text.replaceAll(/<attr ([^>]*?)name="(android:[^"]+)"[^>]*?\/>/, '<attr name="$2"/>')      // no format on android: attrs
        text = text.replaceAll(/<dimen name="([^"]+)">([^<]*%)<\/dimen>/, '<item name="$1" type="dimen">$2</item>') // fraction dimen
    } else {
        text = text.replaceAll(/="@id\//, '="@+id/')                                                     // forward @id refs
    }
    3.times { text = text.replaceAll(macroRefs) { all, name -> macros.containsKey(name) ? macros[name] : all } }
    text
}
def libs = []   // [package, resDir (or null), R.txt (or null)]
def aars = project.artifacts.findAll { it.type == 'aar' }
aars.each { a ->
    def dir = new File(target, "aar/${a.groupId}/${a.artifactId}-${a.version}")
    def jar = new File(dir, 'classes.jar')
    def stamp = new File(dir, '.done')
    if (!stamp.isFile() || stamp.lastModified() < a.file.lastModified()) {
        dir.deleteDir(); dir.mkdirs()
        def zf = new ZipFile(a.file)
        try {
            def entries = zf.entries().toList()
            // merged classes jar: classes.jar first, then libs/*.jar
            def seen = new HashSet<String>()
            new ZipOutputStream(new FileOutputStream(jar)).withCloseable { out ->
                entries.findAll { it.name == 'classes.jar' || (it.name.startsWith('libs/') && it.name.endsWith('.jar')) }
                       .sort { it.name == 'classes.jar' ? 0 : 1 }.each { inner ->
                    new ZipInputStream(zf.getInputStream(inner)).withCloseable { zin ->
                        for (def e = zin.nextEntry; e != null; e = zin.nextEntry) {
                            if (e.directory || !seen.add(e.name) || e.name ==~ /META-INF\/.*\.(SF|RSA|DSA|EC)/) continue
                            out.putNextEntry(new ZipEntry(e.name)); out << zin; out.closeEntry()
                        }
                    }
                }
                if (seen.isEmpty()) { out.putNextEntry(new ZipEntry('META-INF/EMPTY')); out.closeEntry() }
            }
            entries.findAll { it.name == 'AndroidManifest.xml' || it.name == 'R.txt' }.each { e ->
                new File(dir, e.name).bytes = zf.getInputStream(e).bytes
            }
            def resEntries = entries.findAll { !it.directory && it.name.startsWith('res/') }
            def macros = [:]
            resEntries.findAll { it.name.startsWith('res/values') && it.name.endsWith('.xml') }.each { e ->
                (zf.getInputStream(e).getText('UTF-8') =~ /(?s)<macro name="([^"]+)">(.*?)<\/macro>/).each { m -> macros[m[1]] = m[2].trim() }
            }
            resEntries.each { e ->
                def out = new File(dir, 'res-aapt1/' + e.name.substring(4)); out.parentFile.mkdirs()
                if (e.name.endsWith('.xml')) {
                    out.setText(sanitize(zf.getInputStream(e).getText('UTF-8'), e.name.startsWith('res/values'), macros), 'UTF-8')
                } else out.bytes = zf.getInputStream(e).bytes
            }
        } finally { zf.close() }
        stamp.text = a.file.path
    }
    a.file = jar
    a.artifactHandler = jarHandler
    def pkg = (new File(dir, 'AndroidManifest.xml').text =~ /package="([^"]+)"/)[0][1]
    def res = new File(dir, 'res-aapt1'); def rtxt = new File(dir, 'R.txt')
    libs << [pkg, res.isDirectory() ? res : null, rtxt.isFile() && rtxt.length() > 0 ? rtxt : null]
}
log.info("android: ${aars.size()} AARs put on the class path")

// ---------- 2+3. aapt ----------
def resDirs = [appRes] + libs.collect { it[1] }.findAll { it != null }
def extApk = new File(aaptDir, 'android-ext.apk')
def cmd = [aaptExe, 'package', '-f', '-m', '--auto-add-overlay', '--no-crunch',
           '-M', manifest, '-I', frameworkRes, '-I', extApk,
           '-J', genDir, '--output-text-symbols', aaptDir, '-F', apk]
resDirs.each { cmd += ['-S', it] }          // first -S wins: the app's res, then the AARs'
if (appAssets.isDirectory()) cmd += ['-A', appAssets]
def cmdText = cmd.join(' ') + '\n'
def cmdFile = new File(aaptDir, 'aapt-command.txt')
def newest = ([manifest, frameworkRes, new File(project.basedir, 'src/build/android.groovy'), new File(project.basedir, 'pom.xml')] +
              [appRes, appAssets].findAll { it.exists() }.collectMany { d -> def l = [d]; d.eachFileRecurse { l << it }; l })
             .collect { it.lastModified() }.max()
def rtxtAll = new File(aaptDir, 'R.txt')
if (!apk.isFile() || !rtxtAll.isFile() || !genDir.isDirectory() || !cmdFile.isFile() || cmdFile.text != cmdText || apk.lastModified() < newest) {
    genDir.deleteDir(); aaptDir.deleteDir(); genDir.mkdirs(); aaptDir.mkdirs()
    // 2. resources of newer Android versions referenced by our inputs but missing from framework-res.apk
    def fwNames = new HashSet<String>()
    def dumpProc = [aaptExe, 'dump', 'resources', frameworkRes.path].execute()
    def dumpOut = new StringBuilder(); dumpProc.consumeProcessOutput(dumpOut, new StringBuilder()); dumpProc.waitFor()
    (dumpOut =~ /spec resource 0x[0-9a-f]+ android:([a-z]+)\/([^:]+):/).each { m -> fwNames << "${m[1]}/${m[2]}" }
    def wanted = new TreeSet<String>()
    resDirs.each { d -> d.eachFileRecurse { f ->
        if (!f.name.endsWith('.xml')) return
        def t = f.getText('UTF-8')
        (t =~ /@android:([a-z]+)\/([A-Za-z0-9_.]+)/).each { m -> wanted << "${m[1]}/${m[2]}" }
        (t =~ /\?android:(?:attr\/)?([A-Za-z0-9_]+)/).each { m -> wanted << "attr/${m[1]}" }
        (t =~ /\bandroid:([A-Za-z0-9_]+)/).each { m -> wanted << "attr/${m[1]}" }
    } }
    wanted.removeAll(fwNames)
    def androidAll = project.artifacts.find { it.groupId == 'org.robolectric' && it.artifactId == 'android-all' }
    def ext = new StringBuilder('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    if (!wanted.isEmpty() && androidAll != null) {
        def cl = new URLClassLoader([androidAll.file.toURI().toURL()] as URL[], (ClassLoader) null)
        wanted.each { String tn ->
            def (type, name) = tn.split('/', 2)
            def id
            try { id = cl.loadClass("android.R\$${type}").getField(name.replace('.', '_')).getInt(null) } catch (Throwable ignored) { return }
            switch (type) {
                case 'attr': ext << "  <attr name=\"${name}\"/>\n"; break
                case 'color': ext << "  <color name=\"${name}\">#00000000</color>\n"; break
                case 'dimen': ext << "  <dimen name=\"${name}\">0dp</dimen>\n"; break
                case 'string': ext << "  <string name=\"${name}\"></string>\n"; break
                case 'integer': ext << "  <integer name=\"${name}\">0</integer>\n"; break
                case 'bool': ext << "  <bool name=\"${name}\">false</bool>\n"; break
                case 'style': ext << "  <style name=\"${name}\"/>\n"; break
                case 'id': ext << "  <item type=\"id\" name=\"${name}\"/>\n"; break
                default: ext << "  <item type=\"${type}\" name=\"${name}\">@null</item>\n"
            }
            ext << String.format('  <public type="%s" name="%s" id="0x%08x"/>%n', type, name, id)
        }
        cl.close()
    }
    ext << '</resources>\n'
    def extDir = new File(aaptDir, 'android-ext'); new File(extDir, 'res/values').mkdirs()
    new File(extDir, 'res/values/public.xml').text = ext.toString()
    new File(extDir, 'AndroidManifest.xml').text = '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>\n'
    // aapt prints "ResourceType W ... entry index beyond type entryCount" and "Package not found for resource
    // #01010647" for every lookup of an android-ext id: expected, filtered out
    def run = { List args ->
        def proc = new ProcessBuilder(args.collect { it.toString() }).redirectErrorStream(true).start()
        def lines = proc.inputStream.readLines('UTF-8'); def rc = proc.waitFor()
        def kept = lines.findAll { !(it =~ /^ResourceType W|^warning: Package not found for resource|^\s*$/) }
        if (rc != 0) throw new IllegalStateException("aapt failed (${rc}):\n${args.join(' ')}\n${kept.join('\n')}")
        kept.each { log.debug(it) }
    }
    run([aaptExe, 'package', '-f', '-x', '-M', new File(extDir, 'AndroidManifest.xml'), '-S', new File(extDir, 'res'), '-F', extApk])
    run(cmd)
    cmdFile.text = cmdText
    // library R classes: the symbols of each AAR's R.txt, with the final ids of the app's R.txt
    def all = [:]
    rtxtAll.eachLine { l -> def m = l =~ /^(int(?:\[\])?) (\w+) (\w+) (.*)$/; if (m) all["${m[0][2]}/${m[0][3]}"] = [m[0][1], m[0][4]] }
    libs.findAll { it[2] != null && it[0] != appPackage }.groupBy { it[0] }.each { pkg, group ->
        def byType = new TreeMap<String, TreeMap<String, String>>()
        group.each { lib -> lib[2].eachLine { l ->
            def m = l =~ /^(int(?:\[\])?) (\w+) (\w+) /
            if (!m) return
            def key = "${m[0][2]}/${m[0][3]}"; def v = all[key]
            if (v == null) return
            def decl = v[0] == 'int[]' ? "public static final int[] ${m[0][3]} = ${v[1]};" : "public static final int ${m[0][3]} = ${v[1]};"
            byType.computeIfAbsent(m[0][2]) { new TreeMap() }[m[0][3]] = decl
        } }
        def src = new StringBuilder("/* generated from R.txt by src/build/android.groovy */\npackage ${pkg};\n\npublic final class R {\n  private R() {}\n")
        byType.each { type, fields -> src << "  public static final class ${type} {\n    private ${type}() {}\n"; fields.values().each { src << "    ${it}\n" }; src << "  }\n" }
        src << "}\n"
        def f = new File(genDir, pkg.replace('.', '/') + '/R.java'); f.parentFile.mkdirs(); f.text = src.toString()
    }
    log.info("android: aapt packaged ${apk} (${resDirs.size()} res dirs)")
}
project.addCompileSourceRoot(genDir.path)

// ---------- 4. Robolectric ----------
def tc = new File(project.build.testOutputDirectory, 'com/android/tools/test_config.properties')
tc.parentFile.mkdirs()
def props = new Properties()
props['android_merged_manifest'] = manifest.absolutePath
props['android_resource_apk'] = apk.absolutePath
props['android_custom_package'] = appPackage
tc.withWriter('UTF-8') { props.store(it, 'generated by src/build/android.groovy') }

// ---------- 5. stand-ins ----------
project.addCompileSourceRoot(new File(project.basedir, 'stubs').path)
