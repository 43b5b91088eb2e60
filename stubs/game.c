/* Stand-in for libgame, the native engine and game (not rebuilt):
   each callback logs what the game received under tag "game". */
#include <jni.h>
#include <stdio.h>

static void say(JNIEnv *env, const char *text) {
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID d = (*env)->GetStaticMethodID(env, log, "d", "(Ljava/lang/String;Ljava/lang/String;)I");
    (*env)->CallStaticIntMethod(env, log, d, (*env)->NewStringUTF(env, "game"), (*env)->NewStringUTF(env, text));
}

JNIEXPORT void JNICALL Java_ralriro_shop2x_shop2x_onSetupFinish(JNIEnv *env, jclass c, jboolean ok) {
    say(env, ok ? "onSetupFinish(true)" : "onSetupFinish(false)");
}

JNIEXPORT void JNICALL Java_ralriro_shop2x_shop2x_onPurchaseFinish(JNIEnv *env, jclass c, jboolean ok, jstring id) {
    char text[512];
    const char *s = (*env)->GetStringUTFChars(env, id, NULL);
    snprintf(text, sizeof text, "onPurchaseFinish(%s, %s)", ok ? "true" : "false", s);
    (*env)->ReleaseStringUTFChars(env, id, s);
    say(env, text);
}

JNIEXPORT void JNICALL Java_ralriro_shop2x_shop2x_onProductPricesLoadFinish(JNIEnv *env, jclass c, jint size, jobjectArray prices) {
    char text[4096];
    int n = snprintf(text, sizeof text, "onProductPricesLoadFinish(%d", size);
    for (jint i = 0; i < size && n < (int) sizeof text; i++) {
        jstring p = (*env)->GetObjectArrayElement(env, prices, i);
        const char *s = (*env)->GetStringUTFChars(env, p, NULL);
        n += snprintf(text + n, sizeof text - n, ", %s", s);
        (*env)->ReleaseStringUTFChars(env, p, s);
    }
    if (n < (int) sizeof text) snprintf(text + n, sizeof text - n, ")");
    say(env, text);
}

JNIEXPORT void JNICALL Java_ralriro_shop2x_shop2x_onProcessFinish(JNIEnv *env, jclass c) {
    say(env, "onProcessFinish()");
}
