/*
 * Holds the colour palette, the preconfigured Paint objects and the per-frame Path buffers used to
 * render a circuit diagram onto an Android Canvas, plus builders that trace fixed symbol outlines.
 * Each draw call first clears the frame buffers and paints the background. It then lets every
 * component in the Circuit draw itself and paints the buffers in a fixed order: simulation-only
 * coloured layers while the renderer is running, then the always-present guide and text layers,
 * then the highlight layer when the clipboard holds an active wire. Every build method writes into
 * the single sharedPath and returns it, so a caller must use or copy the result before the next
 * build call. textToPath sets labelPaint's text size as a side effect, so that paint keeps the
 * last size requested.
 */
package app.circuit;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.List;

public class DiagramRenderer {
    /**
     * Shared model read by draw: its components list is iterated in order, renderer.running gates
     * the coloured layers, and clipboard.activeWire gates the highlight layer.
     */
    public Circuit state;

    public int colorRed;
    public int colorGreen;
    public int colorBlue;
    public int colorOrange;
    public int colorYellow;
    public int colorWhite;

    public int baseColor;
    public int colorAlertRed;
    public int backgroundColor;
    public int greenAccent;
    public int tealAccent;
    public int redAccent;
    public int brightGreen;
    public int darkGreyGreen;

    /**
     * One fill buffer per entry of segmentColors at the same index. draw reads indices 0 to 5
     * directly, so the list must hold at least six entries, and only the first six are painted.
     */
    public List<Path> segmentPaths;
    public Path leftPath;
    public Path rightPath;
    public Path overlayPath;
    public Path greyGuidePath;
    public Path greenGuidePath;
    public Path dimGuidePath;
    public Path dimTextPath;
    public Path tealGuidePath;
    public Path greyStrokePath;
    public Path highlightTextPath;
    public Path greenTextPath;
    public Path unusedPath;
    public Path alertStrokePath;
    public Path skyStrokePath;
    // Reused by every build* method; the returned path is overwritten by the next build.
    public Path sharedPath;
    public Path greyFillPath;
    public Path highlightPath;
    public Path highlightFillPath;

    /**
     * Fill colour for each segmentPaths entry by index: 0 green, 1 red, 2 blue, 3 orange, 4
     * yellow, 5 near-white.
     */
    public int[] segmentColors;
    public int colorSkyBlue;
    public int translucentBlue;
    /**
     * Blur radius 22 in SOLID mode keeps the shape opaque and adds a soft halo outside it;
     * configurePaint attaches it only when its last argument is true.
     */
    public BlurMaskFilter blurMask;
    public Paint titlePaint;
    /**
     * Reconfigured from scratch by configurePaint or configureText before each use in draw and
     * drawHighlight, because one paint serves several colours and styles in a single frame.
     */
    public Paint scratchPaint;
    public Paint greenStrokePaint;
    public Paint greyStrokePaint;
    public Paint brightFillPaint;
    public Paint darkFillPaint;
    public Paint greyFillPaint;
    public Paint dimStrokePaint;
    public Paint dimTextPaint;
    public Paint greenTextPaint;
    public Paint tealTextPaint;
    public Paint redStrokePaint;
    public Paint labelPaint;
    public Matrix rotationMatrix;
    public Matrix scaleMatrix;


    /**
     * Builds the palette, allocates every Path and Paint once so that each frame reuses them, and
     * configures the fixed paints for the always-drawn layers.
     */
    public DiagramRenderer(Circuit state) {

        Color.rgb(200, 0, 0);
        Color.rgb(200, 200, 50);

        colorRed = Color.rgb(255,0,0);
        colorGreen = Color.rgb(0, 238, 118);
        colorBlue = Color.rgb(0, 90, 225);
        colorOrange = Color.rgb(255, 115, 0);
        colorYellow = Color.rgb(255, 220, 0);
        colorWhite = Color.rgb(250, 255,255);

        // Background and base share one dark grey; draw fills the whole canvas with
        // backgroundColor before anything else.
        baseColor = backgroundColor = Color.rgb(27, 25, 25);
        greenAccent = Color.rgb(60, 179, 113);
        tealAccent = Color.rgb(0, 134, 139);
        redAccent = Color.rgb(200, 0, 0);

        brightGreen = Color.rgb(40, 255, 0);
        darkGreyGreen = Color.rgb(40, 45, 40);

        segmentPaths = new ArrayList<>();
        this.state = state;
        segmentPaths.add(new Path());
        segmentPaths.add(new Path());
        segmentPaths.add(new Path());
        segmentPaths.add(new Path());
        segmentPaths.add(new Path());
        segmentPaths.add(new Path());

        overlayPath = new Path();
        leftPath = new Path();
        rightPath = new Path();
        highlightPath = new Path();
        greyGuidePath = new Path();
        greenGuidePath = new Path();
        dimGuidePath = new Path();
        dimTextPath = new Path();
        tealGuidePath = new Path();
        greyStrokePath = new Path();
        highlightTextPath = new Path();
        greenTextPath = new Path();
        unusedPath = new Path();
        alertStrokePath = new Path();
        skyStrokePath = new Path();
        sharedPath = new Path();
        greyFillPath = new Path();
        highlightFillPath = new Path();

        segmentColors = new int[] {
                colorGreen,
                colorRed,
                colorBlue,
                colorOrange,
                colorYellow,
                colorWhite };

        colorAlertRed = Color.rgb(255, 5, 5);
        colorSkyBlue = Color.rgb(0, 145, 234);
        translucentBlue = Color.argb(25, 164, 211, 238);
        blurMask = new BlurMaskFilter(22, BlurMaskFilter.Blur.SOLID);
        titlePaint = new Paint();
        scratchPaint = new Paint();
        greenStrokePaint = new Paint();
        greyStrokePaint = new Paint();
        brightFillPaint = new Paint();
        darkFillPaint = new Paint();
        greyFillPaint = new Paint();
        dimStrokePaint = new Paint();
        dimTextPaint = new Paint();
        greenTextPaint = new Paint();
        tealTextPaint = new Paint();
        redStrokePaint = new Paint();
        labelPaint = new Paint();

        // Stroke widths are in canvas units: red 1, grey 3, green and dim 4. The grey fill shares
        // the grey stroke's colour.
        configurePaint(
                redStrokePaint,
                Paint.Style.STROKE,
                redAccent,
                true,
                1,
                false);

        configurePaint(
                greyStrokePaint,
                Paint.Style.STROKE,
                Color.rgb(170, 170, 170),
                true,
                3,
                false);

        configurePaint(
                greyFillPaint,
                Paint.Style.FILL,
                Color.rgb(170, 170, 170),
                false,
                0,
                false);

        configurePaint(
                greenStrokePaint,
                Paint.Style.STROKE,
                greenAccent,
                true,
                4,
                false);

        configurePaint(
                dimStrokePaint,
                Paint.Style.STROKE,
                Color.rgb(120, 120, 120),
                true,
                4,
                false);

        // Black title and label paints at 30 and 25 units. labelPaint is also the measuring paint
        // behind textToPath, which overrides its size on every call.
        configureText(
                titlePaint,
                30,
                Paint.Align.CENTER,
                Typeface.DEFAULT_BOLD,
                Color.rgb(0, 0, 0));

        configureText(
                labelPaint,
                25,
                Paint.Align.CENTER,
                Typeface.DEFAULT,
                Color.rgb(0, 0, 0));

        // Small 10-unit bold paints for the green, teal and dim layers. The reset inside
        // configureText leaves them in FILL style, so glyph outlines added to their paths render
        // solid.
        configureText(
                greenTextPaint,
                10,
                Paint.Align.CENTER,
                Typeface.DEFAULT_BOLD,
                greenAccent);

        configureText(
                tealTextPaint,
                10,
                Paint.Align.CENTER,
                Typeface.DEFAULT_BOLD,
                tealAccent);

        configureText(
                dimTextPaint,
                10,
                Paint.Align.CENTER,
                Typeface.DEFAULT_BOLD,
                Color.rgb(150, 150, 155));

        // Fill paints for leftPath and rightPath; the stroke width of 3 has no visible effect in
        // FILL style.
        configurePaint(
                brightFillPaint,
                Paint.Style.FILL,
                brightGreen,
                true,
                3,
                false);

        configurePaint(
                darkFillPaint,
                Paint.Style.FILL,
                darkGreyGreen,
                true,
                3,
                false);

        rotationMatrix = new Matrix();
        scaleMatrix = new Matrix();
    }

    /**
     * Renders one frame. Path operations such as moveTo and addPath only append, so without the
     * clearing below each frame's geometry would pile onto the previous one. Only the paths reset
     * here are cleared per frame, so highlightPath and highlightTextPath keep whatever was last
     * put into them.
     */
    public void draw(Canvas canvas) {
        resetPath(alertStrokePath);
        resetPath(skyStrokePath);

        resetPath(segmentPaths.get(0));
        resetPath(segmentPaths.get(1));
        resetPath(segmentPaths.get(2));
        resetPath(segmentPaths.get(3));
        resetPath(segmentPaths.get(4));
        resetPath(segmentPaths.get(5));
        resetPath(leftPath);
        resetPath(rightPath);
        resetPath(greenGuidePath);

        // rewind always empties the path and keeps its allocated storage; resetPath does the same
        // but skips paths that are already empty.
        greyStrokePath.rewind();
        greyGuidePath.rewind();
        greyFillPath.rewind();
        dimGuidePath.rewind();
        greenTextPath.rewind();

        resetPath(leftPath);
        resetPath(rightPath);

        resetPath(highlightFillPath);
        resetPath(tealGuidePath);
        resetPath(dimTextPath);

        // Drawn first so every later layer paints over it.
        canvas.drawColor(backgroundColor);

        // Components draw in list order, so a later component overlaps an earlier one. All layer
        // paths are painted after this loop, so anything components add to them during their draw
        // calls appears above the components' own drawing.
        for (int i = 0; i < state.components.size(); i++) {
            state.components.get(i).draw(canvas);
        }

        // The alert, sky and six segment layers are painted only while the simulation runs; when
        // it is stopped they are skipped even if they hold geometry. The isEmpty checks avoid
        // reconfiguring scratchPaint for nothing.
        if (state.renderer.running) {
            if (!alertStrokePath.isEmpty()) {
                configurePaint(
                        scratchPaint,
                        Paint.Style.STROKE,
                        colorAlertRed,
                        true,
                        4,
                        false);

                canvas.drawPath(alertStrokePath, scratchPaint);
            }

            if (!skyStrokePath.isEmpty()) {
                configurePaint(
                        scratchPaint,
                        Paint.Style.STROKE,
                        colorSkyBlue,
                        true,
                        4,
                        false);

                canvas.drawPath(skyStrokePath, scratchPaint);
            }

            // Segments paint in index order, so where they overlap a higher index covers a lower
            // one; for example, geometry in both segmentPaths 0 and 5 shows as near-white.
            if (!segmentPaths.get(0).isEmpty()) {
                configurePaint(
                        scratchPaint,
                        Paint.Style.FILL,
                        segmentColors[0],
                        true,
                        0,
                        false);

                canvas.drawPath(segmentPaths.get(0), scratchPaint);
            }

            if (!segmentPaths.get(1).isEmpty()) {
                configurePaint(
                        scratchPaint,
                        Paint.Style.FILL,
                        segmentColors[1],
                        true,
                        0,
                        false);

                canvas.drawPath(segmentPaths.get(1), scratchPaint);
            }

            if (!segmentPaths.get(2).isEmpty()) {
                configurePaint(
                        scratchPaint,
                        Paint.Style.FILL,
                        segmentColors[2],
                        true,
                        0,
                        false);

                canvas.drawPath(segmentPaths.get(2), scratchPaint);
            }

            if (!segmentPaths.get(3).isEmpty()) {
                configurePaint(
                        scratchPaint,
                        Paint.Style.FILL,
                        segmentColors[3],
                        true,
                        0,
                        false);

                canvas.drawPath(segmentPaths.get(3), scratchPaint);
            }

            if (!segmentPaths.get(4).isEmpty()) {
                configurePaint(
                        scratchPaint,
                        Paint.Style.FILL,
                        segmentColors[4],
                        true,
                        0,
                        false);

                canvas.drawPath(segmentPaths.get(4), scratchPaint);
            }

            if (!segmentPaths.get(5).isEmpty()) {
                configurePaint(
                        scratchPaint,
                        Paint.Style.FILL,
                        segmentColors[5],
                        true,
                        0,
                        false);

                canvas.drawPath(segmentPaths.get(5), scratchPaint);
            }
        }

        // Fixed layers use the paints prepared in the constructor and are drawn whether or not the
        // simulation runs; an empty path draws nothing.
        canvas.drawPath(greyStrokePath, greyStrokePaint);
        canvas.drawPath(greyGuidePath, greyStrokePaint);
        canvas.drawPath(leftPath, brightFillPaint);
        canvas.drawPath(rightPath, darkFillPaint);
        canvas.drawPath(greenGuidePath, greenStrokePaint);
        canvas.drawPath(dimGuidePath, dimStrokePaint);
        canvas.drawPath(greyFillPath, greyFillPaint);
        canvas.drawPath(dimTextPath, dimTextPaint);
        canvas.drawPath(greenTextPath, greenTextPaint);
        canvas.drawPath(tealGuidePath, tealTextPaint);

        // The highlight layer appears only when the clipboard has an active wire and highlightPath
        // holds geometry. It is drawn last so it sits above everything else.
        if (!(state.clipboard.activeWire == null)) {
            if (!highlightPath.isEmpty()) {
                configurePaint(
                        scratchPaint,
                        Paint.Style.STROKE,
                        Color.rgb(30, 144, 255),
                        true,
                        6,
                        false);
                canvas.drawPath(highlightPath, scratchPaint);

                // The fill pass reuses the same blue. It sits inside the highlightPath check, so
                // highlightFillPath is never painted on its own.
                configurePaint(
                        scratchPaint,
                        Paint.Style.FILL,
                        Color.rgb(30, 144, 255),
                        true,
                        0,
                        false);

                canvas.drawPath(highlightFillPath, scratchPaint);

                // Text is filled at 18 units in the same blue. configureText resets scratchPaint,
                // which clears the stroke settings from the passes above.
                if (!highlightTextPath.isEmpty()) {
                    configureText(
                            scratchPaint,
                            18,
                            Paint.Align.CENTER,
                            Typeface.DEFAULT,
                            Color.rgb(30, 144, 255));

                    canvas.drawPath(highlightTextPath, scratchPaint);
                }
            }
        }
    }

    /**
     * Traces a framed panel 150 wide: four ticks above and four below, a rectangle from y 25 to
     * 221, and seven hexagonal bars laid out as three horizontal rows and two columns of two
     * vertical bars. Rewinding first discards whatever the previous build left.
     */
    public Path buildFrameGuides() {
        sharedPath.rewind();
        sharedPath.moveTo(15, 0);
        sharedPath.lineTo(15, 26);
        sharedPath.moveTo(45, 0);
        sharedPath.lineTo(45, 26);
        sharedPath.moveTo(105, 0);
        sharedPath.lineTo(105, 26);
        sharedPath.moveTo(135, 0);
        sharedPath.lineTo(135, 26);
        sharedPath.moveTo(15, 240);
        sharedPath.lineTo(15, 221);
        sharedPath.moveTo(45, 240);
        sharedPath.lineTo(45, 221);
        sharedPath.moveTo(105, 240);
        sharedPath.lineTo(105, 221);
        sharedPath.moveTo(135, 240);
        sharedPath.lineTo(135, 221);
        // The frame's top edge at y 25 overlaps the top ticks, which end at 26, and its bottom
        // edge at 221 meets the lower ticks, so the ticks touch the frame.
        sharedPath.addRect(0, 25, 150, 221, Path.Direction.CCW);
        // Horizontal bars start at x 45 and reach x 106 (45 + 55 + 6), at y 58, 125 and 192, a
        // spacing of 67.
        addArrowMark(6, 55, false, 45, 58);
        addArrowMark(6, 55, false, 45, 125);
        addArrowMark(6, 55, false, 45, 192);
        // Vertical bars at x 109 and 42 each span 61 units downward. The bar starting at y 61 ends
        // at 122, just above the middle row's top edge at 119 (125 - 6).
        addArrowMark(6, 55, true, 109, 61);
        addArrowMark(6, 55, true, 109, 128);
        addArrowMark(6, 55, true, 42, 128);
        addArrowMark(6, 55, true, 42, 61);

        return sharedPath;
    }

    /**
     * Converts text into glyph outlines using labelPaint, so the result can be merged into any
     * Path and drawn with any paint. Centre alignment makes x the horizontal middle of the text
     * and y its baseline; for example, ("Q", 30, 40, 18) is centred on x 30 with its baseline at y
     * 40. text must be non-null because its length is read.
     */
    public final Path textToPath(String text, int x, int y, int size) {
        Path path = new Path();

        // Mutates the shared labelPaint, whose size stays at the last value passed here.
        labelPaint.setTextSize(size);
        labelPaint.getTextPath(text, 0, text.length(), x, y, path);

        return path;
    }

    /**
     * Traces a 140 by 140 box from (20,20) to (160,160) with pins. These are top and bottom stubs
     * at x 30 and 150, a left lead into a small circle at x 15, and a right circle at x 165 with a
     * lead out to x 180. A triangle marker sits on the bottom edge with a centre pin at x 90. The
     * label, fixed pin names and the q and qPrime texts complete the outline, which spans 180 wide
     * by 175 tall.
     */
    public Path buildLabelPath(String label, String q, String qPrime) {
        sharedPath.rewind();
        sharedPath.moveTo(30, 5);
        sharedPath.lineTo(30, 21);
        sharedPath.moveTo(150, 5);
        sharedPath.lineTo(150,21);
        sharedPath.moveTo(30,175);
        sharedPath.lineTo(30,159);
        sharedPath.moveTo(150, 175);
        sharedPath.lineTo(150,159);
        sharedPath.moveTo(0,90);
        sharedPath.lineTo(12,90);
        // Circles of radius 4: the left one spans x 11 to 19, so the lead ending at 12 runs into
        // it; the right one spans 161 to 169, and the lead resumes at 168.
        sharedPath.addCircle(15, 90, 4, Path.Direction.CCW);
        sharedPath.addCircle(165, 90, 4, Path.Direction.CCW);
        sharedPath.moveTo(168, 90);
        sharedPath.lineTo(180,90);
        sharedPath.addRect(20,20,160,160, Path.Direction.CCW);
        // Triangle from (80,160) up to (90,150) and back to (100,160), sitting on the box's bottom
        // edge.
        sharedPath.moveTo(80, 160);
        sharedPath.lineTo(90,150);
        sharedPath.lineTo(100, 160);
        sharedPath.moveTo(90, 175);
        sharedPath.lineTo(90, 159);
        // Label at size 40, centred on x 90 with baseline 103, roughly the middle of the box; the
        // pin names use size 18.
        sharedPath.addPath(textToPath(label, 90, 103, 40));
        sharedPath.addPath(textToPath("Q", 30, 40, 18));
        sharedPath.addPath(textToPath("Q'", 150, 40, 18));
        sharedPath.addPath(textToPath("PRE'", 43, 96, 18));
        sharedPath.addPath(textToPath("CLR'", 137, 96, 18));
        sharedPath.addPath(textToPath("CK", 90, 150, 18));
        sharedPath.addPath(textToPath(q, 30, 150, 18));
        sharedPath.addPath(textToPath(qPrime, 150, 150, 18));

        return sharedPath;
    }

    /**
     * Appends a radius-15 circle, so grid dots placed 30 apart just touch their neighbours.
     */
    public final void addDot(int x, int y) {
        sharedPath.addCircle(x, y, 15, Path.Direction.CCW);
    }

    /**
     * Appends one closed hexagon to sharedPath. windex is the bar's half-thickness and the length
     * of each pointed tip. dex is the offset from the start point to the far shoulder, so the bar
     * is dex + windex long and 2 * windex thick.
     */
    public final void addArrowMark(int windex, int dex, boolean direction, int x, int y) {

        // false: horizontal hexagon to the right of (x, y); true: vertical hexagon below it
        if(!direction) {
            // With (6, 55, false, 45, 58) the points are (45,58), (51,52), (100,52), (106,58),
            // (100,64) and (51,64): a bar 61 wide and 12 tall, pointed at both ends.
            sharedPath.moveTo(x, y);
            sharedPath.lineTo(x + windex, y - windex);
            sharedPath.lineTo(x + dex,y - windex);
            sharedPath.lineTo(x + dex + windex, y);
            sharedPath.lineTo(x + dex, y + windex);
            sharedPath.lineTo(x + windex, y + windex);
        }else {
            // With (6, 55, true, 109, 61) the points are (109,61), (103,67), (103,116), (109,122),
            // (115,116) and (115,67): the same bar turned onto the vertical axis.
            sharedPath.moveTo(x, y);
            sharedPath.lineTo(x - windex, y + windex);
            sharedPath.lineTo(x - (windex), y + dex);
            sharedPath.lineTo(x, y + windex + dex);
            sharedPath.lineTo(x + windex, y + dex);
            sharedPath.lineTo(x + windex, y + windex);
        }
        // close joins the last point back to (x, y), completing the sixth side.
        sharedPath.close();
    }
    /**
     * Prepares a paint for text. The reset comes first so that no stroke width, style or mask
     * filter from a previous use of the same paint survives.
     */
    public final void configureText(Paint paint, int size, Paint.Align align, Typeface font, int color) {
        paint.reset();
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setTextSize(size);
        paint.setTextAlign(align);
        paint.setTypeface(font);
    }

    /**
     * Resets and configures a paint in place. The reset clears the previous typeface, text
     * settings and mask filter. This matters for scratchPaint, which draw switches between stroke,
     * fill and text roles several times per frame.
     */
    public final void configurePaint(
            Paint paint,
            Paint.Style style,
            int color,
            boolean antiAlias,
            int lineWidth,
            boolean useMaterial) {
        paint.reset();
        paint.setAntiAlias(antiAlias);
        paint.setColor(color);
        // In STROKE style, a width of 0 draws a one-pixel hairline in Android; in FILL style the
        // width is ignored.
        paint.setStrokeWidth(lineWidth);
        paint.setStyle(style);

        // The blur halo is attached only on request; otherwise the reset has already removed any
        // filter.
        if (useMaterial) {
            paint.setMaskFilter(blurMask);
        }
    }

    /**
     * Fills a rectangle in translucent blue, or red when isError is true. Alpha 160 of 255 gives
     * about 63 percent opacity, so the content underneath stays visible. scratchPaint is left in
     * this fill configuration afterwards.
     */
    public void drawHighlight(boolean isError, Canvas canvas, int left, int top, int right, int bottom) {

        int color;

        if (!isError) {
            color = Color.argb(160, 0, 120, 255);
        } else {
            color = Color.argb(160, 255, 20, 30);
        }

        configurePaint(
                scratchPaint,
                Paint.Style.FILL,
                color,
                true,
                0,
                false);

        canvas.drawRect(left, top, right, bottom, scratchPaint);
    }

    /**
     * Rewinds only non-empty paths; an empty path is left as is, with the same visible result.
     */
    public final void resetPath(Path path) {
        if (!path.isEmpty()) path.rewind();
    }

    /**
     * The same seven-bar panel as buildFrameGuides, shifted up by 25. It has no top ticks, the
     * frame spans y 0 to 196, and there are five bottom ticks including one at x 75. Each bar's y
     * is 25 less; for example, 58 becomes 33.
     */
    public Path buildSideGuides() {
        sharedPath.rewind();
        sharedPath.moveTo(15, 215);
        sharedPath.lineTo(15, 196);
        sharedPath.moveTo(75, 215);
        sharedPath.lineTo(75,196);
        sharedPath.moveTo(45, 215);
        sharedPath.lineTo(45, 196);
        sharedPath.moveTo(105, 215);
        sharedPath.lineTo(105, 196);
        sharedPath.moveTo(135, 215);
        sharedPath.lineTo(135, 196);
        sharedPath.addRect(0, 0, 150, 196, Path.Direction.CCW);
        addArrowMark(6, 55, false, 45, 33);
        addArrowMark(6, 55, false, 45, 100);
        addArrowMark(6, 55, false, 45, 167);
        addArrowMark(6, 55, true, 109, 36);
        addArrowMark(6, 55, true, 109, 103);
        addArrowMark(6, 55, true, 42, 103);
        addArrowMark(6, 55, true, 42, 36);
        return sharedPath;
    }

    /**
     * Like buildLabelPath, but without the bottom-right stub at x 150 or the CK text, and with
     * qPrime centred at x 90 instead of 150.
     */
    public Path buildSmallLabelPath(String label, String q, String qPrime) {
        sharedPath.rewind();
        sharedPath.moveTo(30, 5);
        sharedPath.lineTo(30, 21);
        sharedPath.moveTo(150, 5);
        sharedPath.lineTo(150,21);
        sharedPath.moveTo(30,175);
        sharedPath.lineTo(30,159);
        sharedPath.moveTo(0,90);
        sharedPath.lineTo(12,90);
        sharedPath.addCircle(15, 90, 4, Path.Direction.CCW);
        sharedPath.addCircle(165, 90, 4, Path.Direction.CCW);
        sharedPath.moveTo(168, 90);
        sharedPath.lineTo(180,90);
        sharedPath.moveTo(80, 160);
        sharedPath.lineTo(90,150);
        sharedPath.lineTo(100, 160);
        sharedPath.moveTo(90, 175);
        sharedPath.lineTo(90, 159);
        sharedPath.addRect(20,20,160,160, Path.Direction.CCW);
        sharedPath.addPath(textToPath(label, 90, 103, 40));
        sharedPath.addPath(textToPath("Q", 30, 40, 18));
        sharedPath.addPath(textToPath("Q'", 150, 40, 18));
        sharedPath.addPath(textToPath("PRE'", 43, 96, 18));
        sharedPath.addPath(textToPath("CLR'", 137, 96, 18));
        sharedPath.addPath(textToPath(q, 30, 150, 18));
        // qPrime sits at x 90 with baseline 150, directly above the triangle marker, which spans x
        // 80 to 100.
        sharedPath.addPath(textToPath(qPrime, 90, 150, 18));

        return sharedPath;
    }

    /**
     * Traces a '4'-labelled outline: a rectangle from x 20 to 100 and y 60 to 90, topped by a
     * half-ellipse. A top lead sits at x 60, and four leads rise from y 115, with the outer pairs
     * joined by horizontal rails at y 90.
     */
    public Path buildDigit4Path() {
        sharedPath.rewind();
        sharedPath.addPath(textToPath("4", 60, 70, 30));
        // 100 - 95 = 5 and 125 - 95 = 30, so this lead runs from y 5 down to the top of the dome
        // at y 30.
        sharedPath.moveTo(60, 100- 95);
        sharedPath.lineTo(60, 125 - 95);
        sharedPath.moveTo(0,115);
        sharedPath.lineTo(0,90);
        sharedPath.lineTo(30,90);
        sharedPath.moveTo(30, 115);
        sharedPath.lineTo(30,90);
        sharedPath.moveTo(90, 115);
        sharedPath.lineTo(90, 90);
        sharedPath.moveTo(120, 115);
        sharedPath.lineTo(120, 90);
        sharedPath.lineTo(90,90);
        // The oval bounds 20..100 by 30..90 have centre (60,60). Starting at angle 0, point
        // (100,60), the -180 sweep runs counter-clockwise over the top (60,30) to (20,60).
        // forceMoveTo true starts a new contour there instead of joining the rail end at (90,90).
        sharedPath.arcTo(20, 125 - 95, 100, 90, 0, -180, true);
        // Runs down the left side and across the base at y 90; close then returns to (100,60),
        // forming the right side.
        sharedPath.lineTo(20,90);
        sharedPath.lineTo(100, 90);
        sharedPath.close();

        return sharedPath;
    }


    /**
     * Like buildLabelPath with all four corner stubs, but without the bottom triangle marker, the
     * centre bottom pin or the CK text.
     */
    public Path buildPanelPath(String label, String q, String qPrime) {
        sharedPath.rewind();
        sharedPath.moveTo(30, 5);
        sharedPath.lineTo(30, 21);
        sharedPath.moveTo(150, 5);
        sharedPath.lineTo(150,21);
        sharedPath.moveTo(30, 175);
        sharedPath.lineTo(30,159);
        sharedPath.moveTo(150, 175);
        sharedPath.lineTo(150,159);
        sharedPath.moveTo(0,90);
        sharedPath.lineTo(12,90);
        sharedPath.addCircle(15, 90, 4, Path.Direction.CCW);
        sharedPath.addCircle(165, 90, 4, Path.Direction.CCW);
        sharedPath.moveTo(168, 90);
        sharedPath.lineTo(180,90);
        sharedPath.addRect(20,20,160,160, Path.Direction.CCW);
        sharedPath.addPath(textToPath(label, 90, 103, 40));
        sharedPath.addPath(textToPath("Q", 30, 40, 18));
        sharedPath.addPath(textToPath("Q'", 150, 40, 18));
        sharedPath.addPath(textToPath("PRE'", 43, 96, 18));
        sharedPath.addPath(textToPath("CLR'", 137, 96, 18));
        sharedPath.addPath(textToPath(q, 30, 150, 18));
        sharedPath.addPath(textToPath(qPrime, 150, 150, 18));

        return sharedPath;
    }

    /**
     * Same as buildDigit4Path, with a fifth lead at x 60 and the label '5'.
     */
    public Path buildDigit5Path() {
        sharedPath.rewind();
        sharedPath.addPath(textToPath("5", 60, 70, 30));
        sharedPath.moveTo(60, 100-95);
        sharedPath.lineTo(60, 125 - 95);
        sharedPath.moveTo(0,115);
        sharedPath.lineTo(0,90);
        sharedPath.lineTo(30,90);
        sharedPath.moveTo(30, 115);
        sharedPath.lineTo(30,90);
        // The extra centre lead ends on the base at y 90.
        sharedPath.moveTo(60, 115);
        sharedPath.lineTo(60, 90);
        sharedPath.moveTo(90, 115);
        sharedPath.lineTo(90, 90);
        sharedPath.moveTo(120, 115);
        sharedPath.lineTo(120, 90);
        sharedPath.lineTo(90,90);
        sharedPath.arcTo(20, 125 - 95, 100, 90, 0, -180, true);
        sharedPath.lineTo(20,90);
        sharedPath.lineTo(100, 90);
        sharedPath.close();

        return sharedPath;
    }

    /**
     * Traces a 5 by 7 matrix: five column leads enter from the top and seven row leads from the
     * left. A frame runs from (30,35) to (210,275), with a dot at every column and row crossing.
     */
    public Path buildGridPath() {
        sharedPath.rewind();
        sharedPath.moveTo(60,0);
        sharedPath.lineTo(60,35);
        sharedPath.moveTo(90,0);
        sharedPath.lineTo(90,35);
        sharedPath.moveTo(120,0);
        sharedPath.lineTo(120,35);
        sharedPath.moveTo(150,0);
        sharedPath.lineTo(150,35);
        sharedPath.moveTo(180,0);
        sharedPath.lineTo(180,35);
        // Rows sit at y 65 to 245 in steps of 30, matching the dot rows added below; the leads run
        // from x 0 to the frame's left edge at 30.
        sharedPath.moveTo(0, 65);
        sharedPath.lineTo(30, 65);
        sharedPath.moveTo(0, 95);
        sharedPath.lineTo(30, 95);
        sharedPath.moveTo(0, 125);
        sharedPath.lineTo(30,125);
        sharedPath.moveTo(0,155);
        sharedPath.lineTo(30,155);
        sharedPath.moveTo(0,185);
        sharedPath.lineTo(30,185);
        sharedPath.moveTo(0,215);
        sharedPath.lineTo(30,215);
        sharedPath.moveTo(0,245);
        sharedPath.lineTo(30,245);
        sharedPath.addRect(30,35, 210, 275, Path.Direction.CCW);
        // There are 35 dots, in columns x 60 to 180 and rows y 65 to 245. Each radius-15 dot
        // touches its neighbours, and the outermost dots leave a 15-unit margin to the frame on
        // every side; for example, 60 - 15 = 45 against the left edge at 30.
        addDot(60, 65);
        addDot(60, 95);
        addDot(60, 125);
        addDot(60, 155);
        addDot(60, 185);
        addDot(60, 215);
        addDot(60, 245);
        addDot(90, 65);
        addDot(90, 95);
        addDot(90, 125);
        addDot(90, 155);
        addDot(90, 185);
        addDot(90, 215);
        addDot(90, 245);
        addDot(120, 65);
        addDot(120, 95);
        addDot(120, 125);
        addDot(120, 155);
        addDot(120, 185);
        addDot(120, 215);
        addDot(120, 245);
        addDot(150, 65);
        addDot(150, 95);
        addDot(150, 125);
        addDot(150, 155);
        addDot(150, 185);
        addDot(150, 215);
        addDot(150, 245);
        addDot(180, 65);
        addDot(180, 95);
        addDot(180, 125);
        addDot(180, 155);
        addDot(180, 185);
        addDot(180, 215);
        addDot(180, 245);

        return sharedPath;
    }

    /**
     * Same outline as buildDigit4Path, except that the top lead is shortened to y 12 and ends in a
     * circle.
     */
    public Path buildAltDigit4Path() {
        sharedPath.rewind();
        sharedPath.addPath(textToPath("4", 60, 70, 30));
        sharedPath.moveTo(60,5);
        sharedPath.lineTo(60,12);
        // The radius-8 circle centred at (60,20) spans y 12 to 28, so the lead ends at its top and
        // the circle stops 2 short of the dome at 30.
        sharedPath.addCircle(60, 20, 8, Path.Direction.CCW);
        sharedPath.moveTo(0, 115);
        sharedPath.lineTo(0,90);
        sharedPath.lineTo(30,90);
        sharedPath.moveTo(30, 115);
        sharedPath.lineTo(30,90);
        sharedPath.moveTo(90, 115);
        sharedPath.lineTo(90, 90);
        sharedPath.moveTo(120, 115);
        sharedPath.lineTo(120, 90);
        sharedPath.lineTo(90,90);
        sharedPath.arcTo(20, 30, 100, 90, 0, -180, true);
        sharedPath.lineTo(20,90);
        sharedPath.lineTo(100, 90);
        sharedPath.close();

        return sharedPath;
    }

    /**
     * Five-lead version of buildAltDigit4Path, labelled '5'.
     */
    public Path buildAltDigit5Path() {
        sharedPath.rewind();
        sharedPath.addPath(textToPath("5", 60, 70, 30));
        sharedPath.moveTo(60,5);
        sharedPath.lineTo(60,12);
        sharedPath.addCircle(60, 20, 8, Path.Direction.CCW);
        sharedPath.moveTo(0, 115);
        sharedPath.lineTo(0,90);
        sharedPath.lineTo(30,90);
        sharedPath.moveTo(30, 115);
        sharedPath.lineTo(30,90);
        sharedPath.moveTo(60, 115);
        sharedPath.lineTo(60, 90);
        sharedPath.moveTo(90, 115);
        sharedPath.lineTo(90, 90);
        sharedPath.moveTo(120, 115);
        sharedPath.lineTo(120, 90);
        sharedPath.lineTo(90,90);
        sharedPath.arcTo(20, 30, 100, 90, 0, -180, true);
        sharedPath.lineTo(20,90);
        sharedPath.lineTo(100, 90);
        sharedPath.close();

        return sharedPath;
    }

    /**
     * Traces an outline with a convex top and a concave base, and a circle on the top lead. The
     * outer leads bend inward to meet the body's sides, and the inner leads stop on the concave
     * base.
     */
    public Path buildSlopeDigit4Path() {
        sharedPath.rewind();
        sharedPath.addPath(textToPath("4", 60, 70, 30));
        sharedPath.moveTo(60,5);
        sharedPath.lineTo(60,12);
        sharedPath.addCircle(60, 20, 8, Path.Direction.CCW);
        // 125 - 10 = 115 and 115 - 23 = 92: the left lead runs up to y 92, across to x 20, then up
        // to y 90 on the body's left side.
        sharedPath.moveTo(0, 125 - 10);
        sharedPath.lineTo(0,115 - 23);
        sharedPath.lineTo(20,115-23);
        sharedPath.lineTo(20,115-25);
        sharedPath.moveTo(30, 125 - 10);
        // 115 - 31 = 84, about where the concave base passes x 30. That ellipse has centre
        // (60,92.5) and radii 40 by 12.5, giving y ≈ 92.5 - 12.5 × 0.66 ≈ 84.2 there.
        sharedPath.lineTo(30,115 - 31);
        sharedPath.moveTo(90, 125 - 10);
        sharedPath.lineTo(90, 115 - 31);
        sharedPath.moveTo(120, 125 - 10);
        sharedPath.lineTo(120, 115 - 23);
        sharedPath.lineTo(100, 115- 23);
        sharedPath.lineTo(100, 115 - 25);
        // The oval 20..100 by 30..130 has centre (60,80). This arc starts a new contour at
        // (100,80) and runs counter-clockwise over the top (60,30) to (20,80).
        sharedPath.arcTo(20, 30, 100, 115 + 15, 0, -180, true);
        // The oval is 20..100 by 80..105. With forceMoveTo false, a line first joins (20,80) to
        // the arc's start at (20,92.5). The positive sweep from 180 to 360 degrees then passes the
        // top at (60,80) and ends at (100,92.5). close returns to (100,80), giving the concave
        // base.
        sharedPath.arcTo(20,80,100,115-10, 180, 180, false);
        sharedPath.close();

        return sharedPath;
    }

    /**
     * Five-lead version of buildSlopeDigit4Path, labelled '5'.
     */
    public Path buildSlopeDigit5Path() {
        sharedPath.rewind();
        sharedPath.addPath(textToPath("5", 60, 70, 30));
        sharedPath.moveTo(60,5);
        sharedPath.lineTo(60,12);
        sharedPath.addCircle(60, 20, 8, Path.Direction.CCW);
        sharedPath.moveTo(0, 125 - 10);
        sharedPath.lineTo(0,115 - 23);
        sharedPath.lineTo(20,115 - 23);
        sharedPath.lineTo(20,115 - 25);
        sharedPath.moveTo(30, 125 - 10);
        sharedPath.lineTo(30,115 - 31);
        // 115 - 35 = 80, the top of the concave base at x 60.
        sharedPath.moveTo(60, 125 - 10);
        sharedPath.lineTo(60, 115 - 35);
        sharedPath.moveTo(90, 125 - 10);
        sharedPath.lineTo(90, 115 - 31);
        sharedPath.moveTo(120, 125 - 10);
        sharedPath.lineTo(120, 115 - 23);
        sharedPath.lineTo(100, 115 - 23);
        sharedPath.lineTo(100, 115 - 25);
        sharedPath.arcTo(20, 30, 100, 115 + 15, 0, -180, true);
        sharedPath.arcTo(20,85-5,100,115-10, 180, 180, false);
        sharedPath.close();

        return sharedPath;
    }

    /**
     * A narrower three-lead variant on a body 80 wide centred at x 40, with the label '3' and the
     * circle-ended top lead.
     */
    public Path buildDigit3Path() {
        sharedPath.rewind();
        sharedPath.addPath(textToPath("3", 40, 70, 30));
        sharedPath.moveTo(40,5);
        sharedPath.lineTo(40,12);
        sharedPath.addCircle(40,20, 8, Path.Direction.CCW);
        sharedPath.moveTo(40,5);
        sharedPath.lineTo(40,12);
        sharedPath.addCircle(40,20, 8, Path.Direction.CCW);
        // Leads at x 10, 40 and 70 rise from y 115 to 95, 90 and 95, ending on the extra arc added
        // last.
        sharedPath.moveTo(10, 115);
        sharedPath.lineTo(10, 115 - 20);
        sharedPath.moveTo(40, 115);
        sharedPath.lineTo(40, 115 - 25);
        sharedPath.moveTo(70, 115);
        sharedPath.lineTo(70, 115 - 20);
        // The body contours match buildSlopeDigit4Path shifted 20 to the left and 80 wide: dome
        // centre (40,80), concave base centre (40,92.5).
        sharedPath.arcTo(0, 30, 80, 115 + 15, 0, -180, true);
        sharedPath.arcTo(0,80,80,115-10,180, 180, false);
        sharedPath.close();

        // Added after close with forceMoveTo true, so it forms a separate open arc. It uses the
        // oval 0..80 by 90..115 and runs from (0,102.5) over the top at (40,90) to (80,102.5). At
        // x 10 the arc passes y ≈ 94.2, where the outer leads end.
        sharedPath.arcTo(0, 115 - 25, 80, 115, 180, 180, true);

        return sharedPath;
    }

    /**
     * Like buildSlopeDigit4Path, but with a second curve below the base. The leads start at y 115
     * and stop on that curve instead of on the body.
     */
    public Path buildCurveDigit4Path() {

        sharedPath.rewind();
        sharedPath.addPath(textToPath("4", 60, 70, 30));
        sharedPath.moveTo(60,5);
        sharedPath.lineTo(60,12);
        sharedPath.addCircle(60, 20, 8, Path.Direction.CCW);
        sharedPath.moveTo(0, 125 - 10);
        // 115 - 13 = 102, so the outer leads meet the ends of the lower curve at (20,102.5) and
        // (100,102.5).
        sharedPath.lineTo(0,115 - 13);
        sharedPath.lineTo(20,115 - 13);
        sharedPath.lineTo(20,115 - 13 - 1);
        sharedPath.moveTo(30, 125 - 10);
        sharedPath.lineTo(30,115 - 21);
        sharedPath.moveTo(90, 125 - 10);
        sharedPath.lineTo(90, 115 - 21);
        sharedPath.moveTo(120, 125 - 10);
        sharedPath.lineTo(120, 115 - 13);
        sharedPath.lineTo(100, 115 - 13);
        sharedPath.lineTo(100, 115 - 13 - 1);

        // The lower curve is its own open contour: oval 20..100 by 90..115, from (20,102.5) over
        // (60,90) to (100,102.5). The inner leads at x 30 and 90 end at 115 - 21 = 94, where this
        // curve passes (≈94.2).
        sharedPath.arcTo(20, 115 - 25, 100, 115, 180, 180, true);
        // forceMoveTo true starts the body as a fresh contour, so the lower curve stays separate
        // and the close below affects only the body.
        sharedPath.arcTo(20,30, 100, 115 + 15, 0, -180, true);
        sharedPath.arcTo(20,80,100,115-10, 180, 180, false);

        sharedPath.close();

        return sharedPath;
    }
    /**
     * Five-lead version of buildCurveDigit4Path, labelled '5'. The centre lead stops at 115 - 25 =
     * 90, the top of the lower curve.
     */
    public Path buildCurveDigit5Path() {
        sharedPath.rewind();
        sharedPath.addPath(textToPath("5", 60, 70, 30));
        sharedPath.moveTo(60,5);
        sharedPath.lineTo(60,12);
        sharedPath.addCircle(60, 20, 8, Path.Direction.CCW);
        sharedPath.moveTo(0, 125 - 10);
        sharedPath.lineTo(0,115 - 13);
        sharedPath.lineTo(20,115 - 13);
        sharedPath.lineTo(20,115 - 13 - 1);
        sharedPath.moveTo(30, 125 - 10);
        sharedPath.lineTo(30,115 - 21);
        sharedPath.moveTo(60, 125 - 10);
        sharedPath.lineTo(60, 115 - 25);
        sharedPath.moveTo(90, 125 - 10);
        sharedPath.lineTo(90, 115 - 21);
        sharedPath.moveTo(120, 125 - 10);
        sharedPath.lineTo(120, 115 - 13);
        sharedPath.lineTo(100, 115 - 13);
        sharedPath.lineTo(100, 115 - 13 - 1);
        sharedPath.arcTo(20, 115 - 25, 100, 115, 180, 180, true);
        sharedPath.arcTo(20,30, 100, 115 + 15, 0, -180, true);
        sharedPath.arcTo(20,80,100,115-10, 180, 180, false);
        sharedPath.close();

        return sharedPath;
    }

    /**
     * Same body and leads as buildSlopeDigit4Path, but the top lead is a plain line from y 5 to 12
     * + 18 = 30, the dome's top, with no circle.
     */
    public Path buildCurveAltDigit4Path() {

        sharedPath.rewind();
        sharedPath.addPath(textToPath("4", 60, 70, 30));
        sharedPath.moveTo(60,5);
        sharedPath.lineTo(60, 12 + 18);
        sharedPath.moveTo(0, 125 - 10);
        sharedPath.lineTo(0,115 - 23);
        sharedPath.lineTo(20,115 - 23);
        sharedPath.lineTo(20,115 - 25);
        sharedPath.moveTo(30, 125 - 10);
        sharedPath.lineTo(30,115 - 31);
        sharedPath.moveTo(90, 125 - 10);
        sharedPath.lineTo(90, 115 - 31);
        sharedPath.moveTo(120, 125 - 10);
        sharedPath.lineTo(120, 115 - 23);
        sharedPath.lineTo(100, 115 - 23);
        sharedPath.lineTo(100, 115 - 25);

        sharedPath.arcTo(20,30, 100, 115 + 15, 0, -180, true);
        sharedPath.arcTo(20,80,100, 115 - 10, 180, 180, false);

        sharedPath.close();

        return sharedPath;

    }

    /**
     * Five-lead version of buildCurveAltDigit4Path, labelled '5'.
     */
    public Path buildCurveAltDigit5Path() {
        sharedPath.rewind();
        sharedPath.addPath(textToPath("5", 60, 70, 30));
        sharedPath.moveTo(60,5);
        sharedPath.lineTo(60,12 + 18);
        sharedPath.moveTo(0, 125 - 10);
        sharedPath.lineTo(0,115 - 23);
        sharedPath.lineTo(20,115 - 23);
        sharedPath.lineTo(20,115 - 25);
        sharedPath.moveTo(30, 125 - 10);
        sharedPath.lineTo(30,115 - 31);
        sharedPath.moveTo(60, 125 - 10);
        sharedPath.lineTo(60, 115 - 35);
        sharedPath.moveTo(90, 125 - 10);
        sharedPath.lineTo(90, 115 - 31);
        sharedPath.moveTo(120, 125 - 10);
        sharedPath.lineTo(120, 115 - 23);
        sharedPath.lineTo(100, 115 - 23);
        sharedPath.lineTo(100, 115 - 25);

        sharedPath.arcTo(20,30, 100, 115 + 15, 0, -180, true);
        sharedPath.arcTo(20,80,100, 115 - 10, 180, 180, false);

        sharedPath.close();

        return sharedPath;
    }

    /**
     * Same as buildCurveDigit4Path, but the top lead is a plain line from y 5 to the dome's top at
     * 30, with no circle.
     */
    public Path buildCurveWideDigit4Path() {
        sharedPath.rewind();
        sharedPath.addPath(textToPath("4", 60, 70, 30));
        sharedPath.moveTo(60,5);
        sharedPath.lineTo(60,12+18);
        sharedPath.moveTo(0,115);
        sharedPath.lineTo(0,115-13);
        sharedPath.lineTo(20,115-13);
        sharedPath.lineTo(20,115-13-1);
        sharedPath.moveTo(30,115);
        sharedPath.lineTo(30,115-21);
        sharedPath.moveTo(90,115);
        sharedPath.lineTo(90,115-21);
        sharedPath.moveTo(120,115);
        sharedPath.lineTo(120,115-13);
        sharedPath.lineTo(100,115-13);
        sharedPath.lineTo(100,115-13-1);


        sharedPath.arcTo(20,115-25,100,115,180, 180, true);
        sharedPath.arcTo(20,30,100, 115+15, 0, -180, true);
        sharedPath.arcTo(20,80,100,115-10, 180, 180, false);
        sharedPath.close();

        return sharedPath;
    }
    /**
     * Five-lead version of buildCurveWideDigit4Path, labelled '5'.
     */
    public Path buildCurveWideDigit5Path() {
        sharedPath.rewind();
        sharedPath.addPath(textToPath("5", 60, 70, 30));
        sharedPath.moveTo(60,5);
        sharedPath.lineTo(60,12+18);
        sharedPath.moveTo(0,115);
        sharedPath.lineTo(0,115-13);
        sharedPath.lineTo(20,115-13);
        sharedPath.lineTo(20,115-13-1);
        sharedPath.moveTo(30,115);
        sharedPath.lineTo(30,115-21);
        sharedPath.moveTo(60,115);
        sharedPath.lineTo(60,115-25);
        sharedPath.moveTo(90,115);
        sharedPath.lineTo(90,115-21);
        sharedPath.moveTo(120,115);
        sharedPath.lineTo(120,115-13);
        sharedPath.lineTo(100,115-13);
        sharedPath.lineTo(100,115-13-1);


        sharedPath.arcTo(20,115-25,100,115,180, 180, true);
        sharedPath.arcTo(20,30,100, 115+15, 0, -180, true);
        sharedPath.arcTo(20,80,100,115-10, 180, 180, false);
        sharedPath.close();

        return sharedPath;
    }
}
