/*
 * Lists twelve built-in caption styles as enum constants. Each pairs a group name, an English and
 * a Chinese display name and a package id with three local files under the Caption folder of the
 * album path: the renderer package, its license and a preview image. Every constant shares the
 * same group name, so all of them fall into a single group. Callers iterating values() get
 * declaration order, which does not follow the number in captionName.
 */
package com.ixteto.creation.edit.caption

import com.ixteto.utils.IxtetoDirPathUtils

/**
 * All three paths are built by string templates when the enum class is first initialized, so
 * getAlbumPath() is read once and a later change to it is not reflected in these values.
 */
enum class CaptionLocal(
    val groupName: String,
    val captionName: String,
    val captionNameZh: String,
    val packageId: String,
    val filePath: String,
    val licPath: String,
    val picPath: String
) {
    /**
     * In each constant the package id is also the file stem of all three paths, so editing one
     * without the others makes the id and the files point at different things.
     */
    HUAZI_1(
        "花字", "Flower caption047", "花字047", "0D37B78B-A810-4E00-9C07-5A89BC999B8E",
        "${IxtetoDirPathUtils.getAlbumPath()}/Caption/0D37B78B-A810-4E00-9C07-5A89BC999B8E.4.captionrenderer",
        "${IxtetoDirPathUtils.getAlbumPath()}/Caption/0D37B78B-A810-4E00-9C07-5A89BC999B8E.lic",
        "${IxtetoDirPathUtils.getAlbumPath()}/Caption/0D37B78B-A810-4E00-9C07-5A89BC999B8E.png"
    ),
    /**
     * The renderer path carries an extra numbered segment before .captionrenderer that differs
     * between constants, while the .lic and .png paths use the bare id.
     */
    HUAZI_2(
        "花字", "Flower caption015", "花字 015", "2A751CB6-ADF7-4A98-9700-660D168BB67D",
        "${IxtetoDirPathUtils.getAlbumPath()}/Caption/2A751CB6-ADF7-4A98-9700-660D168BB67D.2.captionrenderer",
        "${IxtetoDirPathUtils.getAlbumPath()}/Caption/2A751CB6-ADF7-4A98-9700-660D168BB67D.lic",
        "${IxtetoDirPathUtils.getAlbumPath()}/Caption/2A751CB6-ADF7-4A98-9700-660D168BB67D.png"
    ),
    HUAZI_3(
        "花字", "Flower caption026", "花字026", "6D42F0F9-1262-4C51-A6F8-E80A305B981F",
        "${IxtetoDirPathUtils.getAlbumPath()}/Caption/6D42F0F9-1262-4C51-A6F8-E80A305B981F.3.captionrenderer",
        "${IxtetoDirPathUtils.getAlbumPath()}/Caption/6D42F0F9-1262-4C51-A6F8-E80A305B981F.lic",
        "${IxtetoDirPathUtils.getAlbumPath()}/Caption/6D42F0F9-1262-4C51-A6F8-E80A305B981F.png"
    ),
    HUAZI_4(
        "花字", "Flower caption045", "花字045", "6FDC5DBE-BEEE-488C-81BE-88C3446EDC52",
        "${IxtetoDirPathUtils.getAlbumPath()}/Caption/6FDC5DBE-BEEE-488C-81BE-88C3446EDC52.5.captionrenderer",
        "${IxtetoDirPathUtils.getAlbumPath()}/Caption/6FDC5DBE-BEEE-488C-81BE-88C3446EDC52.lic",
        "${IxtetoDirPathUtils.getAlbumPath()}/Caption/6FDC5DBE-BEEE-488C-81BE-88C3446EDC52.png"
    ),
    /**
     * Entries with the same renderer segment, such as this one and HUAZI_2, still differ by
     * package id, so their files do not collide.
     */
    HUAZI_5(
        "花字", "Flower caption002", "花字002", "8FFB32EA-EDC1-4CFB-B54D-BF9E342909D3",
        "${IxtetoDirPathUtils.getAlbumPath()}/Caption/8FFB32EA-EDC1-4CFB-B54D-BF9E342909D3.2.captionrenderer",
        "${IxtetoDirPathUtils.getAlbumPath()}/Caption/8FFB32EA-EDC1-4CFB-B54D-BF9E342909D3.lic",
        "${IxtetoDirPathUtils.getAlbumPath()}/Caption/8FFB32EA-EDC1-4CFB-B54D-BF9E342909D3.png"
    ),
    HUAZI_6(
        "花字", "Flower caption042", "花字042", "9CA18BCB-89AA-4C33-9068-D4F640F3A77E",
        "${IxtetoDirPathUtils.getAlbumPath()}/Caption/9CA18BCB-89AA-4C33-9068-D4F640F3A77E.2.captionrenderer",
        "${IxtetoDirPathUtils.getAlbumPath()}/Caption/9CA18BCB-89AA-4C33-9068-D4F640F3A77E.lic",
        "${IxtetoDirPathUtils.getAlbumPath()}/Caption/9CA18BCB-89AA-4C33-9068-D4F640F3A77E.png"
    ),
    /**
     * These constants hold only paths; nothing here checks that the files exist, so any reader of
     * filePath, licPath or picPath must cope with a missing file.
     */
    HUAZI_7(
        "花字", "Flower caption020", "花字020", "13F8EC5D-BDEA-4E89-8274-C4AC7F3EC3A6",
        "${IxtetoDirPathUtils.getAlbumPath()}/Caption/13F8EC5D-BDEA-4E89-8274-C4AC7F3EC3A6.1.captionrenderer",
        "${IxtetoDirPathUtils.getAlbumPath()}/Caption/13F8EC5D-BDEA-4E89-8274-C4AC7F3EC3A6.lic",
        "${IxtetoDirPathUtils.getAlbumPath()}/Caption/13F8EC5D-BDEA-4E89-8274-C4AC7F3EC3A6.png"
    ),
    HUAZI_8(
        "花字", "Flower caption010", "花字010", "72D49EAD-B9E4-4ADC-A188-545046835F65",
        "${IxtetoDirPathUtils.getAlbumPath()}/Caption/72D49EAD-B9E4-4ADC-A188-545046835F65.5.captionrenderer",
        "${IxtetoDirPathUtils.getAlbumPath()}/Caption/72D49EAD-B9E4-4ADC-A188-545046835F65.lic",
        "${IxtetoDirPathUtils.getAlbumPath()}/Caption/72D49EAD-B9E4-4ADC-A188-545046835F65.png"
    ),
    HUAZI_9(
        "花字", "Flower caption008", "花字008", "74D5A595-2097-4518-9293-729C9E1F9445",
        "${IxtetoDirPathUtils.getAlbumPath()}/Caption/74D5A595-2097-4518-9293-729C9E1F9445.2.captionrenderer",
        "${IxtetoDirPathUtils.getAlbumPath()}/Caption/74D5A595-2097-4518-9293-729C9E1F9445.lic",
        "${IxtetoDirPathUtils.getAlbumPath()}/Caption/74D5A595-2097-4518-9293-729C9E1F9445.png"
    ),
    HUAZI_10(
        "花字", "Flower caption022", "花字022", "253BE685-253F-4F59-8F44-5CEC6B82B6C0",
        "${IxtetoDirPathUtils.getAlbumPath()}/Caption/253BE685-253F-4F59-8F44-5CEC6B82B6C0.2.captionrenderer",
        "${IxtetoDirPathUtils.getAlbumPath()}/Caption/253BE685-253F-4F59-8F44-5CEC6B82B6C0.lic",
        "${IxtetoDirPathUtils.getAlbumPath()}/Caption/253BE685-253F-4F59-8F44-5CEC6B82B6C0.png"
    ),
    HUAZI_11(
        "花字", "Flower caption025", "花字025", "28009E51-A9E9-424C-9F5E-52FA7E0BEBD1",
        "${IxtetoDirPathUtils.getAlbumPath()}/Caption/28009E51-A9E9-424C-9F5E-52FA7E0BEBD1.2.captionrenderer",
        "${IxtetoDirPathUtils.getAlbumPath()}/Caption/28009E51-A9E9-424C-9F5E-52FA7E0BEBD1.lic",
        "${IxtetoDirPathUtils.getAlbumPath()}/Caption/28009E51-A9E9-424C-9F5E-52FA7E0BEBD1.png"
    ),
    /**
     * As the last constant, HUAZI_12 has ordinal 11; the semicolon ends the constant list, and the
     * enum declares no members beyond the constructor properties.
     */
    HUAZI_12(
        "花字", "Flower caption001", "花字001", "565591C2-2227-468A-AFC7-4429EAD3C21C",
        "${IxtetoDirPathUtils.getAlbumPath()}/Caption/565591C2-2227-468A-AFC7-4429EAD3C21C.2.captionrenderer",
        "${IxtetoDirPathUtils.getAlbumPath()}/Caption/565591C2-2227-468A-AFC7-4429EAD3C21C.lic",
        "${IxtetoDirPathUtils.getAlbumPath()}/Caption/565591C2-2227-468A-AFC7-4429EAD3C21C.png"
    );
}
