#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks each AAR's classes.jar into target/classes (and
# target/aar-classes) and its
# resources into target/aar-res, runs Debian's aapt over the app's and the AARs' resources (R.java and the
# resource package that Robolectric loads), and stages src/main/java less the paths in pending.txt.
set -euo pipefail
target=$1
root=$(cd "$(dirname "$0")/.." && pwd)
cd "$root"
mkdir -p "$target/classes" "$target/aar-classes" "$target/aar-res" "$target/generated-sources/r"

packages=()
resdirs=()
for aar in "$target"/aar/*.aar; do
  name=$(basename "$aar" .aar)
  out="$target/aar-res/$name"
  if [ ! -d "$out" ] || [ "$aar" -nt "$out" ]; then
    rm -rf "$out"; mkdir -p "$out"
    (cd "$out" && unzip -qo "$aar" 'res/*' AndroidManifest.xml classes.jar 2>/dev/null || true)
    # Also into aar-classes: kotlinc finds no nested class of a library in its own output directory, so the
    # Kotlin step reads them from there (pom.xml).
    if [ -f "$out/classes.jar" ]; then
      (cd "$target/classes" && jar xf "$out/classes.jar"); (cd "$target/aar-classes" && jar xf "$out/classes.jar")
      rm "$out/classes.jar"
    fi
    # aapt (API 29) reads neither <id name="x"/> nor the API 31 attribute android:lStar.
    if [ -d "$out/res" ]; then
      find "$out/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
        -e '/<attr name="android:lStar"\s*\/>/d' {} +
    fi
  fi
  # Material's resources use aapt2-only forms: inline each <macro> where it is used, declare forward @id
  # references, keep its 30% corner size as a fraction; drop what needs API 31+ framework resources or
  # ConstraintLayout (not a dependency): the v31/v34 dynamic colours and the time-picker layouts.
  if [[ $name == material-* ]] && [ -d "$out/res/values" ] && [ ! -f "$out/.rewritten" ]; then
    rm -rf "$out"/res/color-v31 "$out"/res/values-v31 "$out"/res/values-v34
    rm -f "$out"/res/layout/material_clockface_view.xml "$out"/res/layout/material_radial_view_group.xml \
      "$out"/res/layout/material_timepicker.xml "$out"/res/layout-land/material_timepicker.xml \
      "$out"/res/layout/material_timepicker_dialog.xml
    python3 - "$out/res" <<'PY2'
import glob, re, sys
res = sys.argv[1]
values = res + "/values/values.xml"
text = open(values).read()
macros = dict(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', text))
text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', text)
text = text.replace('<dimen name="m3_fab_corner_size">30%</dimen>',
                    '<item name="m3_fab_corner_size" type="dimen" format="fraction">30%</item>')
open(values, "w").write(text)
for f in glob.glob(res + "/**/*.xml", recursive=True):
    t = open(f).read()
    u = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros[m.group(1)], t)
    if "/layout" in f:
        u = u.replace('"@id/', '"@+id/')
    if u != t:
        open(f, "w").write(u)
PY2
    touch "$out/.rewritten"
  fi
  if [ -d "$out/res" ] && [ -n "$(ls -A "$out/res")" ]; then
    resdirs+=(-S "$out/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$out/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && packages+=("$pkg")
  fi
done

# The code also reads R from these packages of OEM libraries, whose resources are in src/main/res.
packages+=(com.support.appcompat com.support.privacypolicy com.support.toolbar com.oplus.utils.reflect)
extra=$(IFS=:; echo "${packages[*]:-}")
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${resdirs[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  ${extra:+--extra-packages "$extra"} \
  -J "$target/generated-sources/r" -F "$target/app.ap_"

# Stage the sources: everything under src/main/java except the paths listed in pending.txt.
python3 - "$target/staged-java" <<'PY'
import os, shutil, sys
dst = sys.argv[1]
src = "src/main/java"
pending = set()
if os.path.exists("pending.txt"):
    for line in open("pending.txt"):
        line = line.strip().strip("/")
        if line and not line.startswith("#"):
            pending.add(line)
def left_out(rel):
    parts = rel.split("/")
    return any("/".join(parts[:i]) in pending for i in range(1, len(parts) + 1))
shutil.rmtree(dst, ignore_errors=True)
for d, _, files in os.walk(src):
    for f in files:
        rel = os.path.relpath(os.path.join(d, f), src)
        if not left_out(rel):
            os.makedirs(os.path.join(dst, os.path.dirname(rel)), exist_ok=True)
            os.link(os.path.join(src, rel), os.path.join(dst, rel))
PY
