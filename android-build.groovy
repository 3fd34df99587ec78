// Android part of the Maven build, run in phase initialize (see pom.xml):
// 1. resolves the Android libraries of the profile "android-libraries" with their dependencies,
//    the highest version of each winning, and puts each library's classes on the classpath;
// 2. runs Debian's aapt over the app's and the libraries' resources, making R for the app and
//    for every library package, and the resource package that Robolectric loads.
import org.apache.maven.artifact.DefaultArtifact as MavenArtifact
import org.apache.maven.artifact.handler.DefaultArtifactHandler
import org.eclipse.aether.DefaultRepositorySystemSession
import org.eclipse.aether.RepositorySystem
import org.eclipse.aether.artifact.DefaultArtifact
import org.eclipse.aether.collection.CollectRequest
import org.eclipse.aether.graph.Dependency
import org.eclipse.aether.resolution.ArtifactRequest
import org.apache.maven.artifact.versioning.ComparableVersion
import java.util.zip.ZipFile

def base = project.basedir
def target = new File(project.build.directory)
def work = new File(target, 'android')
work.mkdirs()

// ---- 1. libraries -------------------------------------------------------------------------
def system = session.container.lookup(RepositorySystem)
def repoSession = new DefaultRepositorySystemSession(session.repositorySession)
repoSession.dependencyGraphTransformer = null // keep every version, pick the highest below
def repos = project.remoteProjectRepositories
def versions = [parseVersion: { new ComparableVersion(it) }]

def roots = project.model.profiles.find { it.id == 'android-libraries' }.dependencies.collect {
    new Dependency(new DefaultArtifact(it.groupId, it.artifactId, 'jar',
            it.version.replace('${epoxy.version}', project.properties['epoxy.version'])), 'compile')
}
def graph = system.collectDependencies(repoSession, new CollectRequest(roots, null, repos)).root

def highest = [:]      // groupId:artifactId -> version
def edges = [:]        // groupId:artifactId -> dependencies' groupId:artifactId
def seen = new HashSet()
def visit
visit = { node ->
    node.children.each { child ->
        def a = child.artifact
        def ga = "${a.groupId}:${a.artifactId}".toString()
        if (a.groupId == 'org.jetbrains.kotlin') return // kotlin-stdlib comes from the POM
        def parent = node.artifact
        if (parent != null) edges.get("${parent.groupId}:${parent.artifactId}".toString(), [] as Set) << ga
        edges.get(ga, [] as Set)
        if (!highest[ga] || versions.parseVersion(a.version) > versions.parseVersion(highest[ga])) highest[ga] = a.version
        if (seen.add("${ga}:${a.version}".toString())) visit(child)
    }
}
visit(graph)

// dependents before their dependencies (aapt: resources of earlier -S win)
def order = []
def mark = [:]
def topo
topo = { ga ->
    if (mark[ga]) return
    mark[ga] = true
    edges[ga].each { topo(it) }
    order.add(0, ga)
}
highest.keySet().sort().each { topo(it) }

def resolve = { g, a, ext, v ->
    system.resolveArtifact(repoSession, new ArtifactRequest(new DefaultArtifact(g, a, ext, v), repos, null)).artifact.file
}

def handler = new DefaultArtifactHandler('jar')
handler.addedToClasspath = true
handler.extension = 'jar'
handler.language = 'java'
def newArtifact = { g, a, v, classifier, File file ->
    def art = new MavenArtifact(g, a, v, 'compile', 'jar', classifier, handler)
    art.file = file
    art
}
def unpack = { File aar, File dir ->
    if (dir.exists() && dir.lastModified() >= aar.lastModified()) return
    dir.deleteDir()
    new ZipFile(aar).withCloseable { zip ->
        zip.entries().each { e ->
            def out = new File(dir, e.name)
            if (e.directory) { out.mkdirs(); return }
            out.parentFile.mkdirs()
            out.withOutputStream { os -> zip.getInputStream(e).withCloseable { os << it } }
        }
    }
}

def byKey = new LinkedHashMap()
project.artifacts.each { byKey["${it.groupId}:${it.artifactId}".toString()] = it }
def libraries = [] // unpacked aars in dependency order
order.each { ga ->
    def (g, a) = ga.split(':')
    def v = highest[ga]
    def pom = resolve(g, a, 'pom', v).text
    def packaging = (pom =~ /<packaging>\s*([^<\s]+)\s*<\/packaging>/).with { it.find() ? it.group(1) : 'jar' }
    if (packaging == 'pom') return
    def existing = byKey[ga]
    if (existing && existing.scope in ['compile', 'provided']) return
    if (existing && versions.parseVersion(existing.version) >= versions.parseVersion(v) && !existing.file.name.endsWith('.aar')) {
        existing.scope = 'compile' // e.g. guava, test-scoped through Robolectric, is needed by exoplayer
        return
    }
    if (packaging == 'aar') {
        def dir = new File(work, "aar/${g}-${a}")
        unpack(resolve(g, a, 'aar', v), dir)
        byKey[ga] = newArtifact(g, a, v, null, new File(dir, 'classes.jar'))
        new File(dir, 'libs').listFiles()?.findAll { it.name.endsWith('.jar') }?.each {
            byKey["${ga}:${it.name}".toString()] = newArtifact(g, a, v, it.name - '.jar', it)
        }
        libraries << dir
    } else {
        byKey[ga] = newArtifact(g, a, v, null, resolve(g, a, 'jar', v))
    }
}
// aars that Maven resolved itself (through Robolectric) get their classes.jar too
byKey.findAll { it.value.file?.name?.endsWith('.aar') }.each { key, art ->
    def dir = new File(work, "aar/${art.groupId}-${art.artifactId}")
    unpack(art.file, dir)
    byKey[key] = newArtifact(art.groupId, art.artifactId, art.version, null, new File(dir, 'classes.jar'))
    byKey[key].scope = art.scope
}
project.setResolvedArtifacts(new LinkedHashSet(byKey.values()))

// ---- 2. resources -------------------------------------------------------------------------
def aapt = 'aapt'
def frameworkRes = '/usr/share/android-framework-res/framework-res.apk'
def run = { List cmd ->
    def proc = cmd*.toString().execute()
    def out = new StringBuffer()
    proc.consumeProcessOutput(out, out)
    if (proc.waitFor() != 0) throw new RuntimeException("${cmd.join(' ')}\n${out}")
}

// Framework attributes newer than Debian's framework-res.apk, declared at their real ids.
def fwExt = new File(work, 'fw-ext.apk')
def androidAll = project.artifacts.find { it.artifactId == 'android-all' }.file
if (!fwExt.exists() || fwExt.lastModified() < androidAll.lastModified()) {
    def dir = new File(work, 'fw-ext')
    dir.deleteDir()
    new File(dir, 'res/values').mkdirs()
    new File(dir, 'AndroidManifest.xml').text = '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>\n'
    def loader = new URLClassLoader([androidAll.toURI().toURL()] as URL[], (ClassLoader) null)
    def attrs = loader.loadClass('android.R$attr').fields.findAll {
        def id = it.getInt(null)
        id > 0x01010606 && id < 0x01b70000
    }
    new File(dir, 'res/values/attrs.xml').text = '<resources>\n' +
            attrs.collect { "  <attr name=\"${it.name}\"/>\n" }.join('') +
            attrs.collect { "  <public type=\"attr\" name=\"${it.name}\" id=\"0x${Integer.toHexString(it.getInt(null))}\"/>\n" }.join('') +
            '</resources>\n'
    run([aapt, 'package', '-f', '-x', '-M', new File(dir, 'AndroidManifest.xml'), '-S', new File(dir, 'res'), '-F', fwExt])
}

// aapt v1 reads a little less than aapt2: rewrite what it rejects in copies of the libraries' res.
def resDirs = []
def packages = []
libraries.each { dir ->
    def res = new File(dir, 'res')
    def manifest = new File(dir, 'AndroidManifest.xml')
    def pkg = (manifest.text =~ /package="([^"]+)"/).with { it.find() ? it.group(1) : null }
    def rTxt = new File(dir, 'R.txt')
    if (pkg && pkg != 'androidx.cardview' && rTxt.exists() && rTxt.length() > 0) packages << pkg
    if (!res.directory || !res.list()) return
    def copy = new File(work, "res/${dir.name}")
    if (!copy.exists() || copy.lastModified() < dir.lastModified()) {
        copy.deleteDir()
        res.eachFileRecurse { f ->
            if (f.directory) return
            def out = new File(copy, f.path.substring(res.path.length()))
            out.parentFile.mkdirs()
            if (f.parentFile.name.startsWith('values') && f.name.endsWith('.xml')) {
                def text = f.getText('UTF-8')
                text = text.replaceAll(/<id\s+name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
                text = text.replaceAll(/<declare-styleable[\s\S]*?<\/declare-styleable>/) { String s ->
                    s.replaceAll(/<attr\s[^>]*name="android:[^>]*>/) { String tag -> tag.replaceAll(/\s+format="[^"]*"/, '') }
                }
                out.setText(text, 'UTF-8')
            } else {
                out.bytes = f.bytes
            }
        }
    }
    resDirs << copy
}

// every @+id of the app and the libraries, declared once, lowest priority
def ids = new TreeSet()
([new File(base, 'src/main/res')] + resDirs).each { dir ->
    dir.eachFileRecurse { f ->
        if (f.name.endsWith('.xml')) (f.getText('UTF-8') =~ /@\+id\/([A-Za-z0-9_.]+)/).each { ids << it[1] }
    }
}
def idsDir = new File(work, 'ids')
new File(idsDir, 'values').mkdirs()
new File(idsDir, 'values/ids.xml').text = '<resources>\n' + ids.collect { "  <item type=\"id\" name=\"$it\"/>\n" }.join('') + '</resources>\n'

def rDir = new File(target, 'generated-sources/r')
rDir.deleteDir()
rDir.mkdirs()
def apk = new File(work, 'resources.ap_')
def cmd = [aapt, 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', new File(base, 'src/main/AndroidManifest.xml'), '-S', new File(base, 'src/main/res')]
resDirs.each { cmd += ['-S', it] }
cmd += ['-S', idsDir, '-I', frameworkRes, '-I', fwExt, '--extra-packages', packages.join(':'),
        '-J', rDir, '-F', apk, '--output-text-symbols', work]
run(cmd)
project.addCompileSourceRoot(rDir.path)
project.addCompileSourceRoot(new File(base, 'stubs/libraries/src/main/java').path)
project.addTestCompileSourceRoot(new File(base, 'stubs/backend/src/main/java').path)
project.addTestCompileSourceRoot(new File(base, 'src/start/java').path)

// what Robolectric reads to find the app's manifest and resources
def config = new File(target, 'test-classes/com/android/tools/test_config.properties')
config.parentFile.mkdirs()
config.text = """android_merged_manifest=${new File(base, 'src/main/AndroidManifest.xml').path}
android_resource_apk=${apk.path}
android_merged_assets=${new File(base, 'src/main/assets').path}
android_custom_package=norlenex.net.regioapp
"""
