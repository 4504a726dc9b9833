#!/usr/bin/env bash
# Unpacks the AARs, makes R and the resource apk with Debian's aapt, and writes Robolectric's test config.
# Called by Maven (generate-sources) with: resources.sh <aapt> <framework-res.apk>
set -euo pipefail
aapt=$1 framework=$2
cd "$(dirname "$0")/.."
top=$PWD t=$PWD/target
mkdir -p "$t/aar" "$t/classes" "$t/test-aar-classes" "$t/generated-sources/r" "$t/test-classes/com/android/tools"
libres=() libs=()
IFS=: read -r -a aars < "$t/aars.txt" || true
for aar in "${aars[@]}"; do
  name=$(basename "$aar" .aar) dir=$t/aar/$(basename "$aar" .aar)
  if [[ ! -d $dir ]]; then
    unzip -q -o "$aar" -d "$dir"
    classes=$t/classes
    [[ $aar == */androidx/test/* ]] && classes=$t/test-aar-classes
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [[ -f $jar ]] && unzip -q -o "$jar" -d "$classes"
    done
    if [[ -d $dir/res ]]; then
      # aapt v1 rejects three forms of newer AAPT2 resources: patch the unpacked copies.
      find "$dir/res" -path '*/values*/*.xml' -exec sed -E -i \
        -e 's/<attr format="[^"]*" name="(android:[^"]*)"/<attr name="\1"/g' \
        -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
      find "$dir/res" -name '*.xml' ! -path '*/values*/*' -exec sed -E -i 's#="@id/#="@+id/#g' {} +
    fi
  fi
  [[ $aar == */androidx/test/* ]] && continue
  [[ -d $dir/res ]] && libres+=(-S "$dir/res")
  libs+=("$dir")
done
gen=$t/generated-sources/r
rm -rf "$gen" && mkdir -p "$gen"
"$aapt" package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${libres[@]}" \
  -I "$framework" -J "$gen" --output-text-symbols "$t" -F "$t/resources.ap_"
# Library bytecode reads its own R class: one per library package, with the app's final ids.
declare -A rtxt
for dir in "${libs[@]}"; do
  [[ -s $dir/R.txt ]] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  rtxt[$pkg]="${rtxt[$pkg]:-} $dir/R.txt"
done
for pkg in "${!rtxt[@]}"; do
  out=$gen/${pkg//.//}/R.java
  mkdir -p "$(dirname "$out")"
  # shellcheck disable=SC2086
  awk -v pkg="$pkg" '
    FNR == NR { k = $2 " " $3; v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); app[k] = v; next }
    { k = $2 " " $3; if (k in seen) next; seen[k] = 1
      v = (k in app) ? app[k] : $0; if (!(k in app)) sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v)
      gsub(/[{}]/, "", v); if ($1 == "int[]") v = "{" v "}"
      body[$2] = body[$2] "    public static final " $1 " " $3 " = " v ";\n" }
    END { print "package " pkg ";\npublic final class R {"
          for (ty in body) print "  public static final class " ty " {\n" body[ty] "  }"
          print "}" }' "$t/R.txt" ${rtxt[$pkg]} > "$out"
done
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.calviria.connectmobile\n' \
  "$top/src/main/AndroidManifest.xml" "$t/resources.ap_" > "$t/test-classes/com/android/tools/test_config.properties"
