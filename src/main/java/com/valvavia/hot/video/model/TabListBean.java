package com.valvavia.hot.video.model;

import java.io.Serializable;

/**
 * The tabInfo part of WithModel; no screen reads its content.
 */
public class TabListBean implements Serializable {
}
