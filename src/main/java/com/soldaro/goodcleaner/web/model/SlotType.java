package com.soldaro.goodcleaner.web.model;

/**
 * Which ad slots are shown; stored by ordinal, so the order stays.
 */
public enum SlotType {
    ALL
}
