#!/usr/bin/env bash
# Build step (run by exec-maven-plugin at generate-sources): Maven resolves the AARs but puts none
# on a class path. Unpacks each one listed by maven-dependency-plugin: the app's libraries into
# target/classes, the test ones into target/test-classes; then aapt compiles the app's resources
# with the libraries' into target/resources.ap_ and writes the R classes.
# Usage: aars.sh TARGET_DIR GENERATED_SOURCES_DIR
set -euo pipefail
target=$1 gen=$2
res=() packages=() n=0
mkdir -p "$gen" "$target/classes" "$target/test-classes"

unpack() { # $1: list of AARs, $2: folder for their classes
    [ -f "$1" ] || return 0
    for aar in $(tr ':' '\n' < "$1"); do
        n=$((n + 1))
        dir="$target/aars/$n-$(basename "$aar" .aar)"
        rm -rf "$dir" && mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
        [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$2"
        if [ "$2" = "$target/classes" ]; then
            [ -d "$dir/res" ] && res+=(-S "$dir/res")
            packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
        fi
    done
}

unpack "$target/aars-main.txt" "$target/classes"
unpack "$target/aars-test.txt" "$target/test-classes"

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J "$gen" -F "$target/resources.ap_"
