package gartevo.sketchar.draw;

public class DrawStatics {

    //0f - не виден рисунок, 1f - сам рисунок
    public static float opacity = 0.5f;

    public enum DrawMode {
        NONE,
        PAPER,
        WALL,
        FLOOR,
        TRIPOD
    }

    /**
     * Process-wide default; starts as TRIPOD, unlike RenderThread's own NONE.
     */
    public static DrawMode drawMode = DrawMode.TRIPOD;


}
