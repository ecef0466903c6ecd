package com.smart.core.cloudnewyear;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

/**
 * Reply of liking (digg) a contest video; only status and message are read.
 */
public class VideoDigg extends BaseInfo {
}
