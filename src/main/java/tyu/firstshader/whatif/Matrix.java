package tyu.firstshader.whatif;

/**
 * Values shared across the game through static fields: the board keeps HP in step with the health
 * box, and each score box leaves its last score in masterScore.
 */
public class Matrix {
    public static int HP = 250;
    public static int masterScore = 0;
}
