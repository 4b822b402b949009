/*
 * Stand-in for the vendor IR emitter drivers that the device classes of com.elnotra.dev load with
 * System.loadLibrary (audio jack, HTC, Huawei, Samsung, Android 4.4 ConsumerIr, UART, SPI, I2C and
 * USB emitters), which cannot be had. One source: gcc builds it once per library name with
 * -DIRDEV_LIB=<name> into lib<name>.so, and each copy exports the natives of the class that loads
 * that library.
 *
 *   open succeeds and isOpen reports it; close closes; cancel ends a waiting receive.
 *   Each send (sendIR, sendCmd, usbSendIR, usbSendCmd) appends one line
 *       <library> <method> <int args> <hex bytes>
 *   to the file named by $IRDEV_LOG (standard error when unset) and returns true.
 *   Each receive returns the signal in the file named by $IRDEV_LEARN as an IControlIRData and
 *   deletes the file (write it whole, e.g. elsewhere and rename it); else NULL once its timeout has
 *   passed. A receive without a timeout waits for a signal, cancel or close. The file holds hex
 *   bytes ("A5 0F", "a50f", "A5:0F"); key=value tokens may set type, freq, quality, msgId, hs, pe,
 *   s (defaults 0, 38000, 0, 0, 0, 1, 1). The USB emitter (ixtetro_dev_usb) answers a mode command
 *   itself, as below.
 *   HTC: receiveIR hands the file's text (or, after the timeout, nothing) to the Handler given to
 *   openDevice as message 1 with "Result"; encodeData takes it in, receiveData returns it.
 *   Settings (setDeviceType, setSensitivity, setAmpFactor, reverseChannel, setCodeFormat,
 *   setBaudrate, resetDevice) are accepted and change nothing; adjustFreq returns the frequency and
 *   encodeFPIrCommand returns the command bytes as they are (duration 0).
 */
#define _POSIX_C_SOURCE 200809L
#include <jni.h>
#include <fcntl.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>
#include <unistd.h>

#ifndef IRDEV_LIB
#error "build with -DIRDEV_LIB=<library name>"
#endif

#define IRDEV_STR2(x) #x
#define IRDEV_STR(x) IRDEV_STR2(x)
#define IRDEV_CAT2(a, b) a##b
#define IRDEV_CAT(a, b) IRDEV_CAT2(a, b)

/* every name that com.elnotra.dev loads */
#define LIB_irwave 1
#define LIB_htcirdev 2
#define LIB_hwirdev 3
#define LIB_haier_dev_spi 4
#define LIB_skyworth_dev_spi 5
#define LIB_lattice_dev_uart_oppo 6
#define LIB_ixtetro_m2m_uart 7
#define LIB_tl_uart_dev 8
#define LIB_ixtetro_dev_uart 9
#define LIB_tl_i2c_dev 10
#define LIB_tl_spi_dev 11
#define LIB_lattice_zte201402 12
#define LIB_lattice_ztehs 13
#define LIB_lattice_tclsp 14
#define LIB_sirdev 15
#define LIB_google_irdev 16
#define LIB_ixtetro_dev_usb 17
#define LIB_lattice_dev_usb 18

#define THIS_LIB IRDEV_CAT(LIB_, IRDEV_LIB)
#if THIS_LIB == 0
#error "IRDEV_LIB is none of the names com.elnotra.dev loads"
#endif

static const char *const lib_name = IRDEV_STR(IRDEV_LIB);

#define POLL_MS 10

/* each library uses only some of the helpers below */
#if defined(__GNUC__)
#define HELPER static __attribute__((unused))
#else
#define HELPER static
#endif

static volatile int dev_open = 0;
static volatile int cancelled = 0;

typedef struct {
    jint type, freq, quality, msgId, hs;
    jboolean pe, s;
    unsigned char *bytes;
    jsize n;
} ir_signal;

HELPER jboolean do_open(void) {
    dev_open = 1;
    return JNI_TRUE;
}

HELPER void do_close(void) {
    dev_open = 0;
}

HELPER jboolean do_cancel(void) {
    cancelled = 1;
    return JNI_TRUE;
}

HELPER void sleep_ms(long ms) {
    struct timespec ts;
    ts.tv_sec = ms / 1000;
    ts.tv_nsec = (ms % 1000) * 1000000L;
    nanosleep(&ts, NULL);
}

/* One line per send, written with one write() so lines of several threads do not mix. */
HELPER jboolean log_send(JNIEnv *env, const char *method, jint a, jint b, jbyteArray data,
                         jint len) {
    jsize n = data ? (*env)->GetArrayLength(env, data) : 0;
    if (len < 0) {
        len = 0;
    }
    if (len > n) {
        len = n;
    }
    size_t cap = strlen(lib_name) + strlen(method) + 32 + 2 * (size_t) len + 2;
    char *line = malloc(cap);
    if (!line) {
        return JNI_FALSE;
    }
    int used = snprintf(line, cap, "%s %s %d %d", lib_name, method, (int) a, (int) b);
    if (len > 0) {
        jbyte *bytes = (*env)->GetByteArrayElements(env, data, NULL);
        if (!bytes) {
            free(line);
            return JNI_FALSE;
        }
        line[used++] = ' ';
        for (jint i = 0; i < len; i++) {
            used += snprintf(line + used, cap - used, "%02X", (unsigned char) bytes[i]);
        }
        (*env)->ReleaseByteArrayElements(env, data, bytes, JNI_ABORT);
    }
    line[used++] = '\n';

    const char *name = getenv("IRDEV_LOG");
    int fd = (name && *name) ? open(name, O_WRONLY | O_CREAT | O_APPEND, 0644) : STDERR_FILENO;
    jboolean ok = fd >= 0 && write(fd, line, (size_t) used) == (ssize_t) used ? JNI_TRUE : JNI_FALSE;
    if (fd >= 0 && fd != STDERR_FILENO) {
        close(fd);
    }
    free(line);
    return ok;
}

HELPER jboolean send_cmd(JNIEnv *env, const char *method, jint type, jint value) {
    return log_send(env, method, type, value, NULL, 0);
}

/* The int after the data is the message id CommandCarrier.send passes, not a length: the whole
   frame is logged. */
HELPER jboolean send_ir(JNIEnv *env, const char *method, jint format, jbyteArray data, jint len) {
    return log_send(env, method, format, len, data, data ? (*env)->GetArrayLength(env, data) : 0);
}

/* The learn file's text, the file then deleted; NULL when there is none. */
HELPER char *take_learned_text(void) {
    const char *name = getenv("IRDEV_LEARN");
    if (!name || !*name) {
        return NULL;
    }
    FILE *in = fopen(name, "r");
    if (!in) {
        return NULL;
    }
    size_t cap = 4096, size = 0, got;
    char *text = malloc(cap + 1);
    while (text && (got = fread(text + size, 1, cap - size, in)) > 0) {
        size += got;
        if (size == cap) {
            char *bigger = realloc(text, 2 * cap + 1);
            if (!bigger) {
                free(text);
                text = NULL;
                break;
            }
            text = bigger;
            cap *= 2;
        }
    }
    fclose(in);
    unlink(name);
    if (text) {
        text[size] = '\0';
    }
    return text;
}

HELPER int hexval(int c) {
    if (c >= '0' && c <= '9') return c - '0';
    if (c >= 'a' && c <= 'f') return c - 'a' + 10;
    if (c >= 'A' && c <= 'F') return c - 'A' + 10;
    return -1;
}

HELPER jboolean parse_flag(const char *v) {
    return (strcmp(v, "0") == 0 || strcmp(v, "false") == 0) ? JNI_FALSE : JNI_TRUE;
}

/* Fills sig from text (which it changes); 0 when out of memory. */
HELPER int parse_signal(char *text, ir_signal *sig) {
    sig->type = 0;
    sig->freq = 38000;
    sig->quality = 0;
    sig->msgId = 0;
    sig->hs = 0;
    sig->pe = JNI_TRUE;
    sig->s = JNI_TRUE;
    sig->n = 0;
    sig->bytes = malloc(strlen(text) / 2 + 1);
    if (!sig->bytes) {
        return 0;
    }
    char *save = NULL;
    for (char *tok = strtok_r(text, " \t\r\n", &save); tok; tok = strtok_r(NULL, " \t\r\n", &save)) {
        char *eq = strchr(tok, '=');
        if (eq) {
            *eq = '\0';
            const char *v = eq + 1;
            jint iv = (jint) strtol(v, NULL, 0);
            if (strcmp(tok, "type") == 0) sig->type = iv;
            else if (strcmp(tok, "freq") == 0) sig->freq = iv;
            else if (strcmp(tok, "quality") == 0) sig->quality = iv;
            else if (strcmp(tok, "msgId") == 0) sig->msgId = iv;
            else if (strcmp(tok, "hs") == 0) sig->hs = iv;
            else if (strcmp(tok, "pe") == 0) sig->pe = parse_flag(v);
            else if (strcmp(tok, "s") == 0) sig->s = parse_flag(v);
            continue;
        }
        int hi = -1;
        for (char *p = tok; *p; p++) {
            int d = hexval((unsigned char) *p);
            if (d < 0) continue;
            if (hi < 0) {
                hi = d;
            } else {
                sig->bytes[sig->n++] = (unsigned char) (hi << 4 | d);
                hi = -1;
            }
        }
    }
    return 1;
}

/* new IControlIRData(type, freq, quality, buffer, msgId, hs, pe, s) */
HELPER jobject new_ir_data(JNIEnv *env, const ir_signal *sig) {
    jobject result = NULL;
    jclass cls = (*env)->FindClass(env, "com/elnotra/dev/IControlIRData");
    if (!cls) {
        return NULL;
    }
    jmethodID ctor = (*env)->GetMethodID(env, cls, "<init>", "(III[BIIZZ)V");
    jbyteArray arr = ctor ? (*env)->NewByteArray(env, sig->n) : NULL;
    if (arr) {
        (*env)->SetByteArrayRegion(env, arr, 0, sig->n, (const jbyte *) sig->bytes);
        result = (*env)->NewObject(env, cls, ctor, sig->type, sig->freq, sig->quality, arr,
                                   sig->msgId, sig->hs, sig->pe, sig->s);
        (*env)->DeleteLocalRef(env, arr);
    }
    (*env)->DeleteLocalRef(env, cls);
    return result;
}

HELPER jobject ir_data_from_text(JNIEnv *env, char *text) {
    ir_signal sig;
    jobject result = parse_signal(text, &sig) ? new_ir_data(env, &sig) : NULL;
    free(sig.bytes);
    free(text);
    return result;
}

/* timeout_ms <= 0: no timeout, the wait ends with a signal, cancel or close */
HELPER jobject receive_wait(JNIEnv *env, jint timeout_ms) {
    long waited = 0;
    cancelled = 0;
    for (;;) {
        char *text = take_learned_text();
        if (text) {
            return ir_data_from_text(env, text);
        }
        if (cancelled || !dev_open || (timeout_ms > 0 && waited >= timeout_ms)) {
            return NULL;
        }
        sleep_ms(POLL_MS);
        waited += POLL_MS;
    }
}

#define NATIVE(ret, cls, method) JNIEXPORT ret JNICALL Java_com_elnotra_dev_##cls##_##method

/* No class or method name here holds '_', so no JNI "_1" escapes are needed. */
#define OPEN_NOARG(C)                                                                              \
    NATIVE(jboolean, C, open)(JNIEnv *env, jobject self) { return do_open(); }

#define OPEN_PATH(C)                                                                               \
    NATIVE(jboolean, C, open)(JNIEnv *env, jobject self, jstring path) { return do_open(); }

#define OPEN_CONTEXT(C)                                                                            \
    NATIVE(jboolean, C, open)(JNIEnv *env, jobject self, jobject context) { return do_open(); }

#define SET_BAUDRATE(C)                                                                            \
    NATIVE(jboolean, C, setBaudrate)(JNIEnv *env, jobject self, jint baudrate) { return JNI_TRUE; }

#define CLOSE_ISOPEN_SEND(C)                                                                       \
    NATIVE(void, C, close)(JNIEnv *env, jobject self) { do_close(); }                              \
    NATIVE(jboolean, C, isOpen)(JNIEnv *env, jobject self) { return dev_open ? JNI_TRUE : JNI_FALSE; } \
    NATIVE(jboolean, C, sendCmd)(JNIEnv *env, jobject self, jint type, jint value) {               \
        return send_cmd(env, "sendCmd", type, value);                                              \
    }                                                                                              \
    NATIVE(jboolean, C, sendIR)(JNIEnv *env, jobject self, jint format, jbyteArray data, jint len) { \
        return send_ir(env, "sendIR", format, data, len);                                          \
    }

#define CANCEL_RECEIVE(C)                                                                          \
    NATIVE(jboolean, C, cancel)(JNIEnv *env, jobject self) { return do_cancel(); }                 \
    NATIVE(jobject, C, receiveIR)(JNIEnv *env, jobject self, jint timeout) {                       \
        return receive_wait(env, timeout);                                                         \
    }

#if THIS_LIB == LIB_hwirdev
OPEN_NOARG(HWIRDevice)
CLOSE_ISOPEN_SEND(HWIRDevice)
CANCEL_RECEIVE(HWIRDevice)

#elif THIS_LIB == LIB_haier_dev_spi
OPEN_NOARG(HaierSPIDevice)
CLOSE_ISOPEN_SEND(HaierSPIDevice)
CANCEL_RECEIVE(HaierSPIDevice)

#elif THIS_LIB == LIB_skyworth_dev_spi
OPEN_NOARG(SkyworthSPIDevice)
CLOSE_ISOPEN_SEND(SkyworthSPIDevice)
CANCEL_RECEIVE(SkyworthSPIDevice)

#elif THIS_LIB == LIB_lattice_dev_uart_oppo
OPEN_NOARG(TLOPPOUartDevice)
SET_BAUDRATE(TLOPPOUartDevice)
CLOSE_ISOPEN_SEND(TLOPPOUartDevice)
CANCEL_RECEIVE(TLOPPOUartDevice)

#elif THIS_LIB == LIB_ixtetro_m2m_uart
OPEN_PATH(IxtetroM2MUartDevice)
SET_BAUDRATE(IxtetroM2MUartDevice)
CLOSE_ISOPEN_SEND(IxtetroM2MUartDevice)
CANCEL_RECEIVE(IxtetroM2MUartDevice)

#elif THIS_LIB == LIB_tl_uart_dev
OPEN_PATH(TLUartDevice)
SET_BAUDRATE(TLUartDevice)
CLOSE_ISOPEN_SEND(TLUartDevice)
CANCEL_RECEIVE(TLUartDevice)

#elif THIS_LIB == LIB_ixtetro_dev_uart
OPEN_PATH(TQUartDevice)
SET_BAUDRATE(TQUartDevice)
CLOSE_ISOPEN_SEND(TQUartDevice)
CANCEL_RECEIVE(TQUartDevice)

#elif THIS_LIB == LIB_tl_i2c_dev
OPEN_PATH(TLI2CDevice)
CLOSE_ISOPEN_SEND(TLI2CDevice)
CANCEL_RECEIVE(TLI2CDevice)

#elif THIS_LIB == LIB_tl_spi_dev
OPEN_PATH(TLSPIDevice)
CLOSE_ISOPEN_SEND(TLSPIDevice)
CANCEL_RECEIVE(TLSPIDevice)

#elif THIS_LIB == LIB_lattice_zte201402
OPEN_PATH(LatticeZTE201402)
CLOSE_ISOPEN_SEND(LatticeZTE201402)
CANCEL_RECEIVE(LatticeZTE201402)

#elif THIS_LIB == LIB_lattice_ztehs
OPEN_PATH(LatticeZTEHS)
CLOSE_ISOPEN_SEND(LatticeZTEHS)
CANCEL_RECEIVE(LatticeZTEHS)

#elif THIS_LIB == LIB_lattice_tclsp
OPEN_PATH(LatticeTCLSP)
CLOSE_ISOPEN_SEND(LatticeTCLSP)
CANCEL_RECEIVE(LatticeTCLSP)

NATIVE(jint, LatticeTCLSP, adjustFreq)(JNIEnv *env, jclass cls, jint freq) {
    return freq;
}

/* freq = rcType, quality = the command's length, buffer = its bytes, id (the duration) = 0 */
NATIVE(jobject, LatticeTCLSP, encodeFPIrCommand)(JNIEnv *env, jclass cls, jint rcType,
                                                 jbyteArray command) {
    if (!command) {
        return NULL;
    }
    ir_signal sig = {0, rcType, 0, 0, 0, JNI_TRUE, JNI_TRUE, NULL, 0};
    sig.n = (*env)->GetArrayLength(env, command);
    sig.quality = sig.n;
    sig.bytes = malloc((size_t) sig.n + 1);
    if (!sig.bytes) {
        return NULL;
    }
    (*env)->GetByteArrayRegion(env, command, 0, sig.n, (jbyte *) sig.bytes);
    jobject result = new_ir_data(env, &sig);
    free(sig.bytes);
    return result;
}

#elif THIS_LIB == LIB_sirdev
OPEN_CONTEXT(SIRDevice)
CLOSE_ISOPEN_SEND(SIRDevice)

NATIVE(jobject, SIRDevice, receive)(JNIEnv *env, jobject self) {
    return receive_wait(env, 0);
}

#elif THIS_LIB == LIB_google_irdev
/* GoogleDevice and SamsungKitkatDevice share these natives of their base class and this state. */
OPEN_CONTEXT(KitkatIRDevice)
CLOSE_ISOPEN_SEND(KitkatIRDevice)

NATIVE(void, KitkatIRDevice, setCodeFormat)(JNIEnv *env, jobject self, jint codeno) {
}

#elif THIS_LIB == LIB_irwave
NATIVE(jboolean, AudioDevice, openDevice)(JNIEnv *env, jobject self) {
    return do_open();
}

NATIVE(void, AudioDevice, closeDevice)(JNIEnv *env, jobject self) {
    do_close();
}

NATIVE(jboolean, AudioDevice, isOpen)(JNIEnv *env, jobject self) {
    return dev_open ? JNI_TRUE : JNI_FALSE;
}

NATIVE(jobject, AudioDevice, receive)(JNIEnv *env, jobject self) {
    return receive_wait(env, 0);
}

NATIVE(jboolean, AudioDevice, sendCmd)(JNIEnv *env, jobject self, jint cmd, jint value) {
    return send_cmd(env, "sendCmd", cmd, value);
}

NATIVE(jboolean, AudioDevice, sendIR)(JNIEnv *env, jobject self, jint format, jbyteArray data,
                                      jint len) {
    return send_ir(env, "sendIR", format, data, len);
}

NATIVE(void, AudioDevice, setDeviceType)(JNIEnv *env, jobject self, jint type) {
}

NATIVE(void, AudioDevice, setSensitivity)(JNIEnv *env, jobject self, jint sensitivity) {
}

NATIVE(void, AudioDevice, setAmpFactor)(JNIEnv *env, jobject self, jfloat amp) {
}

NATIVE(void, AudioDevice, reverseChannel)(JNIEnv *env, jobject self) {
}

#elif THIS_LIB == LIB_htcirdev
static jobject htc_handler = NULL; /* global ref to the Handler given to openDevice */
static ir_signal htc_signal;        /* what encodeData took in, until receiveData */
static int htc_has_signal = 0;

static void htc_drop_signal(void) {
    if (htc_has_signal) {
        free(htc_signal.bytes);
        htc_has_signal = 0;
    }
}

NATIVE(jboolean, HTCIRDevice, openDevice)(JNIEnv *env, jobject self, jobject context,
                                          jobject handler) {
    if (htc_handler) {
        (*env)->DeleteGlobalRef(env, htc_handler);
    }
    htc_handler = handler ? (*env)->NewGlobalRef(env, handler) : NULL;
    return do_open();
}

NATIVE(void, HTCIRDevice, closeDevice)(JNIEnv *env, jobject self) {
    if (htc_handler) {
        (*env)->DeleteGlobalRef(env, htc_handler);
        htc_handler = NULL;
    }
    htc_drop_signal();
    do_close();
}

NATIVE(jboolean, HTCIRDevice, isDeviceOpen)(JNIEnv *env, jobject self) {
    return dev_open ? JNI_TRUE : JNI_FALSE;
}

NATIVE(void, HTCIRDevice, resetDevice)(JNIEnv *env, jobject self) {
}

/* Drops the pending message 1, so a waiting receive gets no further tries. */
NATIVE(jboolean, HTCIRDevice, cancel)(JNIEnv *env, jobject self) {
    if (htc_handler) {
        jclass handlerCls = (*env)->FindClass(env, "android/os/Handler");
        jmethodID remove = handlerCls ? (*env)->GetMethodID(env, handlerCls, "removeMessages", "(I)V") : NULL;
        if (remove) {
            (*env)->CallVoidMethod(env, htc_handler, remove, 1);
        }
    }
    return JNI_TRUE;
}

/* Posts message 1 to the handler: at once with "Result" = the learn file's text, else empty once
   the timeout has passed. */
NATIVE(jboolean, HTCIRDevice, receiveIR)(JNIEnv *env, jobject self, jint timeout) {
    if (!dev_open || !htc_handler) {
        return JNI_FALSE;
    }
    char *text = take_learned_text();
    jclass msgCls = (*env)->FindClass(env, "android/os/Message");
    jclass handlerCls = msgCls ? (*env)->FindClass(env, "android/os/Handler") : NULL;
    jboolean ok = JNI_FALSE;
    if (handlerCls) {
        jmethodID obtain = (*env)->GetStaticMethodID(env, msgCls, "obtain",
                                                     "(Landroid/os/Handler;I)Landroid/os/Message;");
        jmethodID getData = (*env)->GetMethodID(env, msgCls, "getData", "()Landroid/os/Bundle;");
        jmethodID sendDelayed = (*env)->GetMethodID(env, handlerCls, "sendMessageDelayed",
                                                    "(Landroid/os/Message;J)Z");
        jobject msg = (obtain && getData && sendDelayed)
                ? (*env)->CallStaticObjectMethod(env, msgCls, obtain, htc_handler, 1) : NULL;
        if (msg && text) {
            /* Java strings take modified UTF-8: the text's other bytes are no hex anyway */
            for (char *p = text; *p; p++) {
                if ((unsigned char) *p >= 0x80) *p = ' ';
            }
            jobject bundle = (*env)->CallObjectMethod(env, msg, getData);
            jclass bundleCls = bundle ? (*env)->GetObjectClass(env, bundle) : NULL;
            jmethodID put = bundleCls ? (*env)->GetMethodID(env, bundleCls, "putSerializable",
                                    "(Ljava/lang/String;Ljava/io/Serializable;)V") : NULL;
            jstring key = put ? (*env)->NewStringUTF(env, "Result") : NULL;
            jstring value = key ? (*env)->NewStringUTF(env, text) : NULL;
            if (value) {
                (*env)->CallVoidMethod(env, bundle, put, key, value);
            } else {
                msg = NULL;
            }
        }
        if (msg && !(*env)->ExceptionCheck(env)) {
            jlong delay = text ? 0 : (timeout > 0 ? timeout : 0);
            ok = (*env)->CallBooleanMethod(env, htc_handler, sendDelayed, msg, delay);
        }
    }
    free(text);
    return ok;
}

/* Takes in a "Result" that receiveIR posted: the number of signal bytes, 0 for none. */
NATIVE(jint, HTCIRDevice, encodeData)(JNIEnv *env, jobject self, jobject data) {
    jclass strCls = (*env)->FindClass(env, "java/lang/String");
    if (!data || !strCls || !(*env)->IsInstanceOf(env, data, strCls)) {
        return 0;
    }
    const char *chars = (*env)->GetStringUTFChars(env, (jstring) data, NULL);
    if (!chars) {
        return 0;
    }
    char *text = strdup(chars);
    (*env)->ReleaseStringUTFChars(env, (jstring) data, chars);
    htc_drop_signal();
    if (text && parse_signal(text, &htc_signal)) {
        htc_has_signal = 1;
    }
    free(text);
    return htc_has_signal ? htc_signal.n : 0;
}

NATIVE(jobject, HTCIRDevice, receiveData)(JNIEnv *env, jobject self) {
    if (!htc_has_signal || htc_signal.n == 0) {
        htc_drop_signal();
        return NULL;
    }
    jobject result = new_ir_data(env, &htc_signal);
    htc_drop_signal();
    return result;
}

NATIVE(jboolean, HTCIRDevice, sendCmd)(JNIEnv *env, jobject self, jint type, jint value) {
    return send_cmd(env, "sendCmd", type, value);
}

NATIVE(jboolean, HTCIRDevice, sendIR)(JNIEnv *env, jobject self, jint format, jbyteArray data,
                                      jint len) {
    return send_ir(env, "sendIR", format, data, len);
}

#elif THIS_LIB == LIB_ixtetro_dev_usb
/* The emitter answers a mode command (0 local, 1 control, 2 diy) with its id, that type and that
   hardware state, and the diy confirmation (6) with hardware state 2; the next receive takes it. */
static ir_signal usb_answer;
static volatile int usb_answering = 0;

NATIVE(jboolean, IxtetroUsbController, usbOpen)(JNIEnv *env, jobject self) {
    return do_open();
}

NATIVE(jboolean, IxtetroUsbController, usbCancel)(JNIEnv *env, jobject self) {
    return do_cancel();
}

NATIVE(void, IxtetroUsbController, usbClose)(JNIEnv *env, jobject self) {
    do_close();
}

NATIVE(jboolean, IxtetroUsbController, usbSendCmd)(JNIEnv *env, jobject self, jobject conn,
                                                   jobject endpoint, jint command, jint value) {
    if ((command >= 0 && command <= 2) || command == 6) {
        ir_signal answer = {command, 38000, 0, value, command == 6 ? 2 : command, JNI_TRUE, JNI_TRUE, NULL, 0};
        usb_answer = answer;
        usb_answering = 1;
    }
    return send_cmd(env, "usbSendCmd", command, value);
}

NATIVE(jboolean, IxtetroUsbController, usbSendIR)(JNIEnv *env, jobject self, jobject conn,
                                                  jobject endpoint, jint type, jbyteArray data,
                                                  jint length) {
    return send_ir(env, "usbSendIR", type, data, length);
}

NATIVE(jobject, IxtetroUsbController, usbReceiveIR)(JNIEnv *env, jobject self, jobject conn,
                                                    jobject endpoint) {
    if (usb_answering) {
        usb_answering = 0;
        return new_ir_data(env, &usb_answer);
    }
    return receive_wait(env, 0);
}

#elif THIS_LIB == LIB_lattice_dev_usb
NATIVE(jboolean, LatticeUsbController, usbOpen)(JNIEnv *env, jobject self, jobject conn,
                                                jobject inEndpoint, jobject outEndpoint) {
    return do_open();
}

NATIVE(jboolean, LatticeUsbController, usbSendIR)(JNIEnv *env, jobject self, jobject conn,
                                                  jobject endpoint, jint type, jbyteArray data,
                                                  jint length) {
    return send_ir(env, "usbSendIR", type, data, length);
}

NATIVE(jobject, LatticeUsbController, usbReceiveIR)(JNIEnv *env, jobject self, jobject conn,
                                                    jobject inEndpoint, jobject outEndpoint,
                                                    jint timeout) {
    return receive_wait(env, timeout);
}

NATIVE(jboolean, LatticeUsbController, usbCancel)(JNIEnv *env, jobject self) {
    return do_cancel();
}

NATIVE(void, LatticeUsbController, usbClose)(JNIEnv *env, jobject self) {
    do_close();
}
#endif
