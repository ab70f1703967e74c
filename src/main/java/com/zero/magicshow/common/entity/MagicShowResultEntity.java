package com.zero.magicshow.common.entity;

/**
 * What the camera or edit page hands back: the picture's file and its rotation in degrees.
 */
public class MagicShowResultEntity {
    private String filePath;
    private int angle;

    public MagicShowResultEntity() {
    }

    public MagicShowResultEntity(String filePath, int angle) {
        this.filePath = filePath;
        this.angle = angle;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public int getAngle() {
        return angle;
    }

    public void setAngle(int angle) {
        this.angle = angle;
    }
}
