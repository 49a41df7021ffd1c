/*
 * Holds the shared settings of the camera and publish screens: recording limits, the output video
 * size, Intent extra keys, module names, request codes, and enums for record state, use mode,
 * speed, capture mode and flash. It also lists the filter keys and maps each key to its display
 * name through getFilterName.
 */
package com.gardelix.forum.activity.publish.camera;

public class CameraConfig {

    /**
     * Both recording limits are in milliseconds: 10 seconds at most and 2 seconds at least.
     */
    public static final int MAX_RECORD_DURATION_MS = 10000;
    public static final int MIN_RECORD_DURATION_MS = 2000;

    /**
     * 576 by 1024 is a 9:16 portrait frame, since 576 / 1024 = 0.5625 = 9 / 16.
     */
    public static final int VIDEO_WIDTH = 576; //像素：576
    public static final int VIDEO_HEIGHT = 1024;//像素：1024

    public static final String EXTRA_SHOW_DEFAULT_PHOTO = "show_default_photo";
    public static final String EXTRA_MAX_VIDEO_RECORD_TIME = "max_video_record_time";
    public static final String EXTRA_PHOTO_PATH = "photo_path";
    public static final String EXTRA_VIDEO_PATH = "video_path";
    public static final String EXTRA_COVER_PATH = "cover_path";
    public static final String EXTRA_FROM_TYPE = "from_type";


    public  static final String MODULE_COMP = "comp";        //组件
    public  static final String MODULE_CAMERA = "camera";    //拍摄
    public  static final String MODULE_EDIT = "edit";        //编辑

    /**
     * The three request codes have distinct values, so a result handler can tell capture, album
     * and edit results apart by code alone.
     */
    public static final int REQUEST_CODE_CAPTURE = 711;
    public static final int REQUEST_CODE_ALBUM = 713;
    public static final int REQUEST_CODE_EDIT = 712;

    public static final String EXTRA_SHOW_PHOTO = "show_photo";
    public static final String EXTRA_SHOW_VIDEO = "show_video";
    public static final String EXTRA_SHOW_ALBUM = "show_album";

    public enum RecordState {
        STATE_BEFORE_RECORD,
        STATE_CLOCK,
        STATE_RECORDING,
        STATE_RECORD_STOP;
    }

    public enum CAMERA_USE_MODE {
        PAI,
        FORUM,
        FRIEND,
        PHOTO,
        DEFAULT,
        JS,
        CLASSIFY
    }


    /**
     * Each value is a factor relative to SPEED_STANDARD (1f). The slow steps mirror the fast ones:
     * 0.5 is 1 / 2 and 0.667 is about 1 / 1.5.
     */
    public enum SPEED {

        SPEED_VERY_SLOW(0.5f),
        SPEED_SLOW(0.667f),
        SPEED_STANDARD(1f),
        SPEED_FAST(1.5f),
        SPEED_VERY_FAST(2f);
        public float value;

        SPEED(float value) {
            this.value = value;
        }

        public float getValue() {
            return value;
        }

    }

    /**
     * The key for no filter; it comes first in FILTER_KEYS and is also a case label in
     * getFilterName.
     */
    public static final String NO_FILTER_KEY="0_none";
    public static final String EXTRA_EDIT_PHOTO_PATH="edit_photo_path";
    /**
     * The filters a picker offers, in order: the keys that getFilterName names.
     */
    public static final String[] FILTER_KEYS = {NO_FILTER_KEY, "good", "camomile", "cold", "lzp", "happy", "pink", "gray", "pld", "dark",
            "dreamy", "elegance", "funky", "frog", "habana", "harvest", "misty", "kc", "sunny", "purple", "print", "waltz", "turkish", "tasty", "west"};
    /**
     * A switch on a String calls key.hashCode(), so a null key throws NullPointerException. Each
     * of the 25 entries in FILTER_KEYS has its own case, and a key outside that list matches no
     * case and returns name unchanged from its starting value. For example, "pld" returns "小情歌".
     */
    public static String getFilterName(String key) {
        String  name = "";
        switch (key) {
            case "good"://清纯
                name = "清纯";
                break;
            case "camomile"://清凉
                name = "清凉";
                break;
            case "cold"://蔚蓝
                name = "蔚蓝";
                break;
            case "lzp"://粉嫩
                name = "粉嫩";
                break;
            case "happy"://活泼
                name = "活泼";
                break;
            case "pink"://樱花
                name = "樱花";
                break;
            case "gray"://深灰
                name = "深灰";
                break;
            case "pld"://小情歌
                name = "小情歌";
                break;
            case "dark"://日光
                name = "日光";
                break;
            case "dreamy"://梦幻
                name = "梦幻";
                break;
            case "elegance"://优雅
                name = "优雅";
                break;
            case "funky"://乡村
                name = "乡村";
                break;
            case "frog"://清幽
                name = "清幽";
                break;
            case "habana"://纯净
                name = "纯净";
                break;
            case "harvest"://深秋
                name = "深秋";
                break;
            case "misty"://朦胧
                name = "朦胧";
                break;
            case "kc"://清新
                name = "清新";
                break;
            case "sunny"://少女
                name = "少女";
                break;
            case "purple"://高贵
                name = "高贵";
                break;
            case "print"://老照片
                name = "老照片";
                break;
            case "waltz"://罗密欧
                name = "罗密欧";
                break;
            case "turkish"://小确幸
                name = "小确幸";
                break;
            case "tasty"://可口
                name = "可口";
                break;
            // A static final String built from a literal is a compile-time constant, which is why
            // it can serve as a case label here.
            case NO_FILTER_KEY://无
                name = "无";
                break;
            case "west"://异域
                name = "异域";
                break;
        }
        return name;
    }


    public enum CAPTURE_MODE {
        PHOTO,
        VIDEO
    }


    public static enum FLASH_STATE {
        ON,
        OFF,
        DISABLE;

        /**
         * Enum constructors are private already, so this empty constructor adds no behavior.
         */
        private FLASH_STATE() {
        }
    }
}
