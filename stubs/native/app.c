/*
 * Stand-in for the app's native library (its Qt C++ side, not in this repository). It holds
 * StartActivity's native methods; each one prints a line through Java's System.out: the method's
 * name, then its arguments separated by spaces. It does not call back into the activity.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define FN(name) Java_org_qtproject_qt5_android_bindings_StartActivity_##name

static void say(JNIEnv *env, const char *name, const char *args)
{
    size_t size = strlen(name) + (args ? strlen(args) + 1 : 0) + 1;
    char *line = malloc(size);
    if (args)
        snprintf(line, size, "%s %s", name, args);
    else
        snprintf(line, size, "%s", name);
    jclass systemClass = (*env)->FindClass(env, "java/lang/System");
    jfieldID outField = (*env)->GetStaticFieldID(env, systemClass, "out", "Ljava/io/PrintStream;");
    jobject out = (*env)->GetStaticObjectField(env, systemClass, outField);
    jclass streamClass = (*env)->GetObjectClass(env, out);
    jmethodID println = (*env)->GetMethodID(env, streamClass, "println", "(Ljava/lang/String;)V");
    (*env)->CallVoidMethod(env, out, println, (*env)->NewStringUTF(env, line));
    free(line);
}

static void sayString(JNIEnv *env, const char *name, jstring value)
{
    if (value == NULL) {
        say(env, name, "null");
        return;
    }
    const char *chars = (*env)->GetStringUTFChars(env, value, NULL);
    say(env, name, chars);
    (*env)->ReleaseStringUTFChars(env, value, chars);
}

static void sayInts(JNIEnv *env, const char *name, jint x, jint y)
{
    char args[32];
    snprintf(args, sizeof args, "%d %d", (int)x, (int)y);
    say(env, name, args);
}

#define MOUSE(name) \
    JNIEXPORT void JNICALL FN(name)(JNIEnv *env, jclass c, jint x, jint y) { sayInts(env, #name, x, y); }
MOUSE(onMouseHover)
MOUSE(onMouseDown)
MOUSE(onMouseUp)
MOUSE(onMouseRightDown)
MOUSE(onMouseRightUp)
MOUSE(onMouseMiddleDown)
MOUSE(onMouseMiddleUp)
MOUSE(onMouseMove)

#define PLAIN(name) \
    JNIEXPORT void JNICALL FN(name)(JNIEnv *env, jclass c) { say(env, #name, NULL); }
PLAIN(onBackKey)
PLAIN(onMenuKey)
PLAIN(onApplicationResume)
PLAIN(onApplicationPause)

#define ONE_INT(name) \
    JNIEXPORT void JNICALL FN(name)(JNIEnv *env, jclass c, jint v) { \
        char args[16]; snprintf(args, sizeof args, "%d", (int)v); say(env, #name, args); }
ONE_INT(onConfigChange)
ONE_INT(onGotPermission)

JNIEXPORT void JNICALL FN(onMouseScroll)(JNIEnv *env, jclass c, jfloat value)
{
    /* Java's own float text, so 1.0 reads "1.0" as Java prints it */
    jclass stringClass = (*env)->FindClass(env, "java/lang/String");
    jmethodID valueOf = (*env)->GetStaticMethodID(env, stringClass, "valueOf", "(F)Ljava/lang/String;");
    sayString(env, "onMouseScroll", (jstring)(*env)->CallStaticObjectMethod(env, stringClass, valueOf, value));
}

JNIEXPORT void JNICALL FN(onDebug)(JNIEnv *env, jclass c, jstring msg) { sayString(env, "onDebug", msg); }
JNIEXPORT void JNICALL FN(onNewIntent)(JNIEnv *env, jclass c, jstring uri) { sayString(env, "onNewIntent", uri); }
