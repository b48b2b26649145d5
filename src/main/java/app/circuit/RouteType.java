/*
 * Wire route shapes named by the two sides they join, with NONE first; each corner family, such as
 * RightTop, has four numbered variants.
 */
package app.circuit;

public enum RouteType {

    NONE,
    BottomBottom,
    TopTop,
    BottomTop,
    TopBottom,
    LeftLeft,
    RightRight,
    LeftRight,
    RightLeft,
    BottomLeft,
    BottomRight,
    RightTop1,
    RightTop2,
    RightTop3,
    RightTop4,
    LeftTop1,
    LeftTop2,
    LeftTop3,
    LeftTop4,
    RightBottom1,
    RightBottom2,
    RightBottom3,
    RightBottom4,
    LeftBottom1,
    LeftBottom2,
    LeftBottom3,
    LeftBottom4
}
