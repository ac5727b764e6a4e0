/*
 * Runs a fixed-step simulation of a ball launched by touch that bounces among axis-aligned
 * rectangular walls on a 720 by 1280 pixel field, with y growing toward the floor at 1280, until
 * it lands in a target, rests on a platform or reaches the floor. All state is static and shared.
 * The constructor sets the listener and pattern lock and loads a level; loadLevel builds drawing
 * rectangles and the target outline, then initLevel turns them into wall records whose collinear
 * touching edges are merged. update runs step once per elapsed fixedStep. step moves the ball,
 * tests the swept edge nearest the previous position, resolves overlaps and checks the target.
 * Touch handlers aim and launch.
 */
package gruv.game.layout;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.Random;

public class BallController {

  /**
   * Game phase read by callers: 0 playing, 1 level won with more levels, 3 won at level 99 or
   * beyond, 4 out of shots.
   */
  public static int state = 0;
  /**
   * Set by onTouch when the pattern lock is complete, which lets a ball already in flight be
   * launched again; cleared when a shot ends or the goal is hit.
   */
  public static boolean touching = false;

  /**
   * Level walls first, then the border walls, then the three target outline walls; only the first
   * wallCount entries are live.
   */
  public static LevelRecord[] walls;
  private static int wallCount;
  private static PatternLock patternLock = null;
  /**
   * Reset to 5 by initLevel; each lost shot takes one unless skipPenalty is set, and reaching 0
   * calls gameOver.
   */
  public static int shotsLeft = 5;
  public static GameListener listener;

  public static boolean launched = false;
  /**
   * True when a step left the ball where it started or collideBottom brought it to rest; the next
   * step then checks for a platform instead of moving the ball.
   */
  public static boolean settled = false;
  public static boolean paused = false;
  /**
   * Target centre in pixels; a ball that enters the target is placed here.
   */
  private static int goalX = 0;
  private static int goalY = 0;
  public static int startX = 0;
  public static int startY = 0;
  public static int ballWidth = 0;
  public static int ballHeight = 0;
  public static int targetWidth = 0;
  public static int targetHeight = 0;
  public static int halfBallWidth = 0;
  /**
   * Largest centre x and y that keep the ball inside the field; initLevel sets them to 720 and
   * 1280 minus half the ball size.
   */
  public static int maxX = 100000;
  public static int halfBallHeight = 0;
  public static int maxY = 100000;

  public static GridCell target = null;
  public static Ball ball = null;

  /**
   * Seconds of game time per step; loadLevel replaces this from GamePrefs.ballSpeed.
   */
  private static float fixedStep = 0.0166667f;

  /**
   * simulatedTime counts the time already stepped and frameTime the time received, so the gap
   * between them is time still owed to step.
   */
  private static float simulatedTime = 0.0f;

  /**
   * Divided by Assets.scaleFactor in loadLevel, so the target outline's y offsets, which multiply
   * it back by scaleFactor, do not change with scaleFactor while its x offsets do.
   */
  public static float scale = 1.432836f;

  /**
   * Per-wall pixel edges of the three target outline rectangles, which initLevel copies into the
   * last three wall records.
   */
  public static int[] shapeLeft = null, shapeRight = null, shapeTop = null, shapeBottom = null, spareA = null, spareB = null;

  public static float pendingTime = 0.0f;
  private static float frameTime = 0.0f;

  public static float dragX = 0.0f;
  public static float dragY = 0.0f;

  /**
   * Ball position at the start of the current step: the start of the swept segment tested against
   * edges, and the point distances are measured from.
   */
  public static float pivotX, pivotY;

  /**
   * When true, the next lost shot costs nothing and the flag clears.
   */
  public static boolean skipPenalty = false;


  public static void step() {
    // 100000 marks a side with no candidate edge. The bottom-side best ends up in stepped, and
    // bestH only carries it there.
    float bestDepth = 0, bestE = 0, bestF = 0, bestH = 0;
    int idxA = -1, idxB = -1, idxD = -1, idxC = -1, i;
    float stepped = 0;

    try {
      bestDepth = 100000.0f;
      bestE = 100000.0f;
      bestF = 100000.0f;
      stepped = 100000.0f;

      if (launched) {
        if (!settled) {
          pivotX = ball.x;
          pivotY = ball.y;

          // Remember the pre-move position before update so the sweep can compare old and new
          // positions.
          ball.update();
          clampToBounds();

          // Reaching the floor while moving down stops the ball and ends the shot. The early
          // return skips edge tests and the target check.
          if (ball.y + ballHeight / 2 >= 1280 && ball.velocity.velocityY > 0) {
            touching = false;
            ball.y = 1280 - ballHeight / 2;
            ball.velocity.velocityY = 0;
            ball.velocity.setVelocityX(0);

            resolveCollisions();

            settled = false;
            launched = false;

            if (skipPenalty) skipPenalty = false;
            else {
              listener.onShotLost();
              shotsLeft--;
            }

            if (shotsLeft <= 0) gameOver();

            return;
          }

          settled = false;
          bestH = 100000.0f;

          // For each wall, test each of its four edges that is still enabled and that the ball
          // moved toward from the open side. An edge counts when it overlaps the ball's extent on
          // the other axis. Keep per side the edge nearest pivot, so the edge struck first along
          // the move wins.
          for (i = 0; i < wallCount; i++) {
            // boundsB is a vertical edge at x = position, hit by a ball whose left side started at
            // or right of it and that moved left.
            if (walls[i].flagB &&
                pivotX - ballWidth / 2 - walls[i].boundsB.position >= 0 &&
                ball.y + ballHeight / 2 > walls[i].boundsB.start &&
                ball.y - ballHeight / 2 < walls[i].boundsB.end &&
                ball.x < pivotX) {

              float p = distanceToSegmentY(pivotX, pivotY, walls[i].boundsB.start, walls[i].boundsB.end, walls[i].boundsB.position);

              if (p < bestDepth) {
                bestDepth = p;
                idxA = i;
              }
            }

            // boundsA is a vertical edge hit by a ball whose right side started at or left of it
            // and that moved right.
            if (walls[i].flagA &&
                -pivotX - ballWidth / 2 + walls[i].boundsA.position >= 0 &&
                ball.y + ballHeight / 2 > walls[i].boundsA.start &&
                ball.y - ballHeight / 2 < walls[i].boundsA.end &&
                ball.x > pivotX) {

              float p = distanceToSegmentY(pivotX, pivotY, walls[i].boundsA.start, walls[i].boundsA.end, walls[i].boundsA.position);

              if (p < bestE) {
                bestE = p;
                idxB = i;
              }
            }

            // boundsD is a horizontal edge hit by a ball whose top started at or below it and that
            // moved up, toward smaller y.
            if (walls[i].flagD &&
                pivotY - ballHeight / 2 - walls[i].boundsD.position >= 0 &&
                ball.x + ballWidth / 2 > walls[i].boundsD.start &&
                ball.x - ballWidth / 2 < walls[i].boundsD.end &&
                ball.y < pivotY) {

              float p = distanceToSegmentX(pivotX, pivotY, walls[i].boundsD.start, walls[i].boundsD.end, walls[i].boundsD.position);

              if (p < bestF) {
                bestF = p;
                idxD = i;
              }
            }

            // boundsC is the horizontal edge a ball lands on: its bottom started at or above it
            // and it moved down.
            if (walls[i].flagC &&
                -pivotY - ballHeight / 2 + walls[i].boundsC.position >= 0 &&
                ball.x + ballWidth / 2 > walls[i].boundsC.start &&
                ball.x - ballWidth / 2 < walls[i].boundsC.end &&
                ball.y > pivotY) {

              float p = distanceToSegmentX(pivotX, pivotY, walls[i].boundsC.start, walls[i].boundsC.end, walls[i].boundsC.position);
              if (p < stepped) {
                bestH = p;
                idxC = i;
              }
              stepped = bestH;
            }
          }

          // Returns 1 to 4 for the side with the smallest distance; with no candidates all four
          // stay at 100000 and the result is 4, with no bottom edge to resolve.
          int hit = nearestSide(bestDepth, bestE, bestF, stepped);

          // A side is chosen only with a distance below 100000, so its index is set. A second edge
          // within 0.05 of that distance, a corner hit, is also resolved, and its index is set too
          // because its distance is close to a real candidate's. Each collide call starts from the
          // position the previous call left.
          if (hit == 1) {
            collideRightWall(segmentGroup(idxA), walls[idxA].boundsB.position, walls[idxA].boundsB.start, walls[idxA].boundsB.end);
            if (isNear(bestF - bestDepth, 0.05f))
              collideTop(segmentGroup(idxD), walls[idxD].boundsD.position, walls[idxD].boundsD.start, walls[idxD].boundsD.end);
            else if (isNear(stepped - bestDepth, 0.05f))
              collideBottom(segmentGroup(idxC), walls[idxC].boundsC.position, walls[idxC].boundsC.start, walls[idxC].boundsC.end);
          }
          if (hit == 2) {
            collideLeftWall(segmentGroup(idxB), walls[idxB].boundsA.position, walls[idxB].boundsA.start, walls[idxB].boundsA.end);
            if (isNear(bestF - bestE, 0.05f))
              collideTop(segmentGroup(idxD), walls[idxD].boundsD.position, walls[idxD].boundsD.start, walls[idxD].boundsD.end);
            else if (isNear(stepped - bestE, 0.05f))
              collideBottom(segmentGroup(idxC), walls[idxC].boundsC.position, walls[idxC].boundsC.start, walls[idxC].boundsC.end);
          }
          if (hit == 3) {
            collideTop(segmentGroup(idxD), walls[idxD].boundsD.position, walls[idxD].boundsD.start, walls[idxD].boundsD.end);
            if (isNear(bestF - bestDepth, 0.05f))
              collideRightWall(segmentGroup(idxA), walls[idxA].boundsB.position, walls[idxA].boundsB.start, walls[idxA].boundsB.end);
            else if (isNear(bestF - bestE, 0.05f))
              collideLeftWall(segmentGroup(idxB), walls[idxB].boundsA.position, walls[idxB].boundsA.start, walls[idxB].boundsA.end);
          }
          if (hit == 4 && idxC >= 0) {
            collideBottom(segmentGroup(idxC), walls[idxC].boundsC.position, walls[idxC].boundsC.start, walls[idxC].boundsC.end);
            if (isNear(stepped - bestDepth, 0.05f))
              collideRightWall(segmentGroup(idxA), walls[idxA].boundsB.position, walls[idxA].boundsB.start, walls[idxA].boundsB.end);
            else if (isNear(stepped - bestE, 0.05f))
              collideLeftWall(segmentGroup(idxB), walls[idxB].boundsA.position, walls[idxB].boundsA.start, walls[idxB].boundsA.end);
          }

          // Pushes the ball out of any wall it still overlaps after the edge response.
          resolveCollisions();

          // No movement in this step means the ball is at rest; the next step goes to the platform
          // check.
          if (ball.x == pivotX && ball.y == pivotY) settled = true;

          // The ball must lie fully within the target's width and within a vertical window from a
          // quarter height above its centre to its bottom. For targetHeight 64 the ball's top must
          // be at or below target.y - 16 and its bottom at or above target.y + 32.
          if (ball.x - ballWidth / 2 >= target.x - targetWidth / 2 &&
              ball.x + ballWidth / 2 <= target.x + targetWidth / 2 &&
              ball.y - ballHeight / 2 >= target.y - targetHeight / 4 &&
              ball.y + ballHeight / 2 <= target.y + targetHeight / 2) {

            launched = false;
            touching = false;

            listener.onGoalHit();

            ball.x = goalX;
            ball.y = goalY;

            target.dirty = true;
            rollBonus();
            listener.onWin();
            GamePrefs.recordHighscore(shotsLeft);

            // Level 99 is the last; beyond it the win state is 3.
            if (UiLayouts.currentLevel < 99) state = 1;
            else state = 3;
          }

        } else {
          // A resting ball on some platform ends the shot. Otherwise it gets a downward speed of 1
          // and falls again.
          if (isOnPlatform()) {
            touching = false;
            pivotX = ball.x;
            pivotY = ball.y;
            launched = false;

            if (skipPenalty) skipPenalty = false;
            else {
              listener.onShotLost();
              shotsLeft--;
            }

            settled = false;
            if (shotsLeft <= 0) gameOver();
          } else {
            settled = false;
            ball.velocity.velocityY = 1.0f;
          }
        }
      }

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Accumulates frame time and steps while more than one fixedStep is owed. With fixedStep 0.02
   * and delta 0.05, two steps run and 0.01 carries into the next call. A remainder exactly equal
   * to fixedStep waits for the next call.
   */
  public static void update(float delta) {
    try {
      frameTime += delta;

      for (float rem = frameTime - simulatedTime; rem > fixedStep; rem = frameTime - simulatedTime) {
        step();
        simulatedTime += fixedStep;
      }

    } catch (Exception ignored) {

    }
  }

  private static boolean overlaps(int index) {
    // Strict comparisons, so a ball only touching a wall's side does not count as overlapping.
    return ball.y + ballHeight / 2 > walls[index].top &&
        ball.y - ballHeight / 2 < walls[index].bottom &&
        ball.x + ballWidth / 2 > walls[index].left &&
        ball.x - ballWidth / 2 < walls[index].right;
  }

  private static void resolveCollisions() {
    for (int i = 0; i < wallCount; i++) {
      if (overlaps(i)) resolveOverlap(i);
    }
  }

  /**
   * Measures the ball centre's distance to each of the four sides and pushes the ball out past the
   * nearest one. Ties between left and right or top go to left, and ties with bottom go to the
   * other side. Equal left and top distances move the ball on both axes.
   */
  private static void resolveOverlap(int index) {

    float dLeft = distanceToSegmentY(ball.x, ball.y, walls[index].top, walls[index].bottom, walls[index].left);
    float dRight = distanceToSegmentY(ball.x, ball.y, walls[index].top, walls[index].bottom, walls[index].right);
    float dTop = distanceToSegmentX(ball.x, ball.y, walls[index].left, walls[index].right, walls[index].top);
    float dBottom = distanceToSegmentX(ball.x, ball.y, walls[index].left, walls[index].right, walls[index].bottom);

    if (abs(dLeft) <= abs(dRight) &&
        abs(dLeft) <= abs(dTop) &&
        abs(dLeft) < abs(dBottom)) {
      ball.x = walls[index].left - ballWidth / 2;
    }

    if (abs(dRight) < abs(dLeft) &&
        abs(dRight) < abs(dTop) &&
        abs(dRight) < abs(dBottom)) {
      ball.x = walls[index].right + ballWidth / 2;
    }

    if (abs(dTop) <= abs(dRight) &&
        abs(dTop) <= abs(dLeft) &&
        abs(dTop) < abs(dBottom)) {
      ball.y = walls[index].top - ballWidth / 2;
    }

    if (abs(dBottom) <= abs(dRight) &&
        abs(dBottom) <= abs(dTop) &&
        abs(dBottom) < abs(dLeft)) {
      ball.y = walls[index].bottom + ballWidth / 2;
    }
  }

  /**
   * Rebuilds level geometry from UiLayouts for the current level: three target outline walls,
   * the drawable rectangles, and the fixed step; then resets ball and walls through initLevel.
   */
  public static void loadLevel() {
    float offsetX;

    bonusRoll = false;
    aiming = false;
    touching = false;

    // Worked number: with scaleFactor 1, 0.027 * 1.432836 * 1280 is about 49.5, so the bottom bar
    // spans roughly 99 pixels around the goal x. Its thickness, 0.004 * 1.432836 * 1280, is about
    // 7 pixels.
    scale = 1.432836f / Assets.scaleFactor;

    sprites = new TextureRegion[3];

    shapeLeft = new int[3];
    shapeRight = new int[3];
    shapeTop = new int[3];
    shapeBottom = new int[3];
    spareA = new int[3];
    spareB = new int[3];

    // Index 0 is a thin bar below the goal centre. Indices 1 and 2 are the left and right posts,
    // reaching from above the centre down to the bar's bottom.
    shapeLeft[0] = (int) ((UiLayouts.goalPositions[UiLayouts.currentLevel][0] - 0.027f * scale) * 1280.0f);
    shapeTop[0] = (int) ((UiLayouts.goalPositions[UiLayouts.currentLevel][1] + 0.048f * scale * Assets.scaleFactor) * 1280.0f);
    shapeRight[0] = (int) ((UiLayouts.goalPositions[UiLayouts.currentLevel][0] + 0.027f * scale) * 1280.0f);
    shapeBottom[0] = (int) ((UiLayouts.goalPositions[UiLayouts.currentLevel][1] + 0.052f * scale * Assets.scaleFactor) * 1280.0f);

    shapeLeft[1] = (int) ((UiLayouts.goalPositions[UiLayouts.currentLevel][0] - 0.036f * scale) * 1280.0f);
    shapeTop[1] = (int) ((UiLayouts.goalPositions[UiLayouts.currentLevel][1] - 0.044f * scale * Assets.scaleFactor) * 1280.0f);
    shapeRight[1] = (int) ((UiLayouts.goalPositions[UiLayouts.currentLevel][0] - 0.032f * scale) * 1280.0f);
    shapeBottom[1] = (int) ((UiLayouts.goalPositions[UiLayouts.currentLevel][1] + 0.052f * scale * Assets.scaleFactor) * 1280.0f);

    shapeLeft[2] = (int) ((UiLayouts.goalPositions[UiLayouts.currentLevel][0] + 0.032f * scale) * 1280.0f);
    shapeTop[2] = (int) ((UiLayouts.goalPositions[UiLayouts.currentLevel][1] - 0.044f * scale * Assets.scaleFactor) * 1280.0f);
    shapeRight[2] = (int) ((UiLayouts.goalPositions[UiLayouts.currentLevel][0] + 0.036f * scale) * 1280.0f);
    shapeBottom[2] = (int) ((UiLayouts.goalPositions[UiLayouts.currentLevel][1] + 0.052f * scale * Assets.scaleFactor) * 1280.0f);


    // Drawing rectangles list the border walls first and the level walls after, the reverse of the
    // walls array order.
    rectX = new int[UiLayouts.levelWalls[UiLayouts.currentLevel].length + UiLayouts.borderWalls.length];
    rectY = new int[UiLayouts.levelWalls[UiLayouts.currentLevel].length + UiLayouts.borderWalls.length];
    rectWidth = new int[UiLayouts.levelWalls[UiLayouts.currentLevel].length + UiLayouts.borderWalls.length];
    rectHeight = new int[UiLayouts.levelWalls[UiLayouts.currentLevel].length + UiLayouts.borderWalls.length];

    for (int i = 0; i < UiLayouts.borderWalls.length; i++) {

      rectX[i] = UiLayouts.borderWalls[i][0];
      rectY[i] = UiLayouts.borderWalls[i][1];
      rectWidth[i] = UiLayouts.borderWalls[i][2] - UiLayouts.borderWalls[i][0];
      rectHeight[i] = UiLayouts.borderWalls[i][3] - UiLayouts.borderWalls[i][1];

      // Border wall 2 is cut to end at x 32, and border wall 3 to start at x 688; initLevel
      // applies the same limits to the wall records.
      if (i == 2) rectWidth[i] = 32 - UiLayouts.borderWalls[i][0];
      if (i == 3) {
        rectX[i] = 688;
        rectWidth[i] = UiLayouts.borderWalls[i][2] - rectX[i];
      }
    }

    offsetX = rectWidth[3];

    for (int i = 0; i < UiLayouts.levelWalls[UiLayouts.currentLevel].length; i++) {
      int idx = UiLayouts.borderWalls.length + i;

      // Level coordinates are fractions of 1280 and are converted to pixels here.
      rectX[idx] = (int) (UiLayouts.levelWalls[UiLayouts.currentLevel][i][0] * 1280.0f);
      rectY[idx] = (int) (UiLayouts.levelWalls[UiLayouts.currentLevel][i][1] * 1280.0f);

      int right = (int) (UiLayouts.levelWalls[UiLayouts.currentLevel][i][2] * 1280.0f);
      int bottom = (int) (UiLayouts.levelWalls[UiLayouts.currentLevel][i][3] * 1280.0f);

      // A level wall starting at the left edge is drawn starting where border wall 3's width ends,
      // stored in offsetX.
      if (rectX[idx] <= 1) rectX[idx] = (int) offsetX;

      // Pixel values are whole numbers, so this test means zero width; such a wall is stretched to
      // the right edge. A wall past 720 is slid left: x 600 with right 740 becomes x 580, width
      // 140.
      if (isNear(right - rectX[idx], 0.01f)) right = 720;

      if (right > 720) {
        rectX[idx] -= (right - 720);
        right = 720;
      }

      rectWidth[idx] = right - rectX[idx];
      rectHeight[idx] = bottom - rectY[idx];
    }

    // ballSpeed 0..100 sets the step length: 0 gives 0.04 s, 50 gives 0.02 s, 100 gives 0.01
    // s, so larger values give shorter steps.
    if (GamePrefs.ballSpeed > 50)
      fixedStep = 0.02f - 0.01f * (GamePrefs.ballSpeed - 50) / 50.0f;
    else
      fixedStep = 0.04f - 0.02f * GamePrefs.ballSpeed / 50.0f;

    // Runs last because initLevel reads the shape arrays built above.
    initLevel();
  }

  /**
   * Returns 1, 2 or 3 when the first, second or third argument is strictly the smallest, and 4
   * otherwise. Ties: (5, 5, 9, 9) gives 2 and (5, 9, 5, 9) gives 3.
   */
  private static int nearestSide(float top, float left, float right, float bottom) {
    int side = 4;
    if (top < left) {
      if (top < right) {
        if (top < bottom) side = 1;
      } else {
        if (right < bottom) side = 3;
      }
    } else {
      if (left < right) {
        if (left < bottom) side = 2;
      } else {
        if (right < bottom) side = 3;
      }
    }
    return side;
  }

  /**
   * Distance from a point to the vertical segment x = xLine from y1 to y2, with y1 no greater than
   * y2. Beyond an end it measures to that end point: for point (10, 5) and segment x 0, y 0..4,
   * the result is sqrt(1 + 100), about 10.05.
   */
  private static float distanceToSegmentY(float px, float py, int y1, int y2, int xLine) {
    float d;
    if (py >= y1 && py <= y2) {
      d = px - xLine;
      if (d < 0) d = -d;
    } else if (py < y1) {
      d = (float) Math.sqrt((py - y1) * (py - y1) + (px - xLine) * (px - xLine));
    } else {
      d = (float) Math.sqrt((py - y2) * (py - y2) + (px - xLine) * (px - xLine));
    }
    return d;
  }

  /**
   * Same measure for the horizontal segment y = yLine from x1 to x2.
   */
  private static float distanceToSegmentX(float px, float py, int x1, int x2, int yLine) {
    float d;
    if (px >= x1 && px <= x2) {
      d = py - yLine;
      if (d < 0) d = -d;
    } else if (px < x1) {
      d = (float) Math.sqrt((px - x1) * (px - x1) + (py - yLine) * (py - yLine));
    } else {
      d = (float) Math.sqrt((px - x2) * (px - x2) + (py - yLine) * (py - yLine));
    }
    return d;
  }

  /**
   * The ball's right side crossed wallX while moving right. The ball goes back to the crossing
   * point by linear interpolation on the pivot-to-ball line. The guard makes ball.x greater than
   * pivotX, so the division is never by zero. Example: pivot (100, 200), ball (130, 260), width
   * 20, wall 125 gives (115, 230).
   */
  private static void collideLeftWall(int group, int wallX, int yTop, int yBottom) {
    if (ball.y + ballHeight / 2 > yTop && ball.y - ballHeight / 2 < yBottom &&
        pivotX + ballWidth / 2 <= wallX && ball.x + ballWidth / 2 > wallX) {

      float nx = wallX - ballWidth / 2;
      float ny = pivotY + (nx - pivotX) / (ball.x - pivotX) * (ball.y - pivotY);

      ball.x = (int) nx;
      ball.y = (int) ny;

      // Sound and bounce happen only if still moving toward the wall. collideRightWall plays its
      // sound before that check.
      if (ball.velocity.velocityX > 0) {
        if (group == 0) listener.onWallHit();
        else listener.onGoalHit();

        ball.velocity.bounceX();
      }
    }
  }

  private static void collideRightWall(int group, int wallX, int yTop, int yBottom) {
    if (ball.y + ballHeight / 2 > yTop && ball.y - ballHeight / 2 < yBottom &&
        pivotX - ballWidth / 2 >= wallX && ball.x - ballWidth / 2 < wallX) {

      // group 0 is an ordinary wall and plays the wall sound; target outline edges play the goal
      // sound.
      if (group == 0) listener.onWallHit();
      else listener.onGoalHit();

      float nx = ballWidth / 2 + wallX;
      float ny = pivotY + (nx - pivotX) / (ball.x - pivotX) * (ball.y - pivotY);

      ball.x = (int) nx;
      ball.y = (int) ny;

      if (ball.velocity.velocityX < 0)
        ball.velocity.bounceX();
    }
  }

  /**
   * The ball's top crossed wallY moving up. It is placed just below the edge at the interpolated x
   * and bounced if still moving up.
   */
  private static void collideTop(int group, int wallY, int xLeft, int xRight) {
    if (ball.x + ballWidth / 2 > xLeft && ball.x - ballWidth / 2 < xRight &&
        pivotY - ballHeight / 2 >= wallY && ball.y - ballHeight / 2 < wallY) {

      if (group == 0) listener.onWallHit();
      else listener.onGoalHit();

      float ny = ballHeight / 2 + wallY;
      float nx = pivotX + (ny - pivotY) / (ball.y - pivotY) * (ball.x - pivotX);

      ball.x = (int) nx;
      ball.y = (int) ny;

      if (ball.velocity.velocityY < 0)
        ball.velocity.bounceAndDamp();
    }
  }

  /**
   * The ball's bottom crossed wallY moving down. It is placed on the edge and lifted by 0.4 times
   * velocityY, then nudged off nearby edges and either bounced or brought to rest.
   */
  private static void collideBottom(int group, int wallY, int xLeft, int xRight) {
    if (ball.x + ballWidth / 2 > xLeft && ball.x - ballWidth / 2 < xRight &&
        pivotY + ballHeight / 2 <= wallY && ball.y + ballHeight / 2 > wallY) {

      float ny = wallY - ballHeight / 2;
      float nx = pivotX + (ny - pivotY) / (ball.y - pivotY) * (ball.x - pivotX);

      ball.x = nx;
      ball.y = ny - ball.velocity.velocityY * 0.4f;

      // Silent only when |velocityY| is below 1 and |velocityX| is at least 0.3.
      if (!isNear(ball.velocity.velocityY, 1.0f) || isNear(ball.velocity.velocityX, 0.3f)) {
        if (group == 0) listener.onWallHit();
        else listener.onGoalHit();
      }

      // Thresholds are checked farthest first. With width 32 (slot 4) and xLeft 100, a centre at
      // 92 fails the 88 test and matches the 92 test. It moves to 88, and velocityX loses half of
      // velocityY.
      float slot = ballWidth / 8.0f;

      // Landing near an edge pushes the ball off it and adds sideways speed
      for (int i = 3; i >= 0; i--) {
        if (ball.x <= xLeft - i * slot) {
          if (i == 3) ball.x = xLeft - ballHeight / 2;
          else ball.x = xLeft - (i + 1) * slot;

          ball.velocity.setVelocityX(ball.velocity.velocityX - ball.velocity.velocityY * 0.5f);
          break;
        }

        if (ball.x >= xRight + i * slot) {
          if (i == 3) ball.x = ballHeight / 2 + xRight;
          else ball.x = (i + 1) * slot + xRight;

          ball.velocity.setVelocityX(ball.velocity.velocityX + ball.velocity.velocityY * 0.5f);
          break;
        }
      }

      // Slow landings, velocityY at most 4 and |velocityX| at most 1, bounce with extra damping
      // above 2 and stop at 2 or below. Faster ones bounce normally.
      if (ball.velocity.velocityY > 0) {
        if (!(ball.velocity.velocityY > 4) &&
            !(ball.velocity.velocityX > 1) &&
            !(ball.velocity.velocityX < -1)) {

          if (ball.velocity.velocityY > 2) {
            ball.velocity.bounceAndDamp();
            ball.velocity.velocityY *= 0.9f;
          } else {
            ball.velocity.velocityY = 0;
            ball.velocity.setVelocityX(0);

            // Pivot moves to the rest point so the next step sees no movement.
            pivotY = ball.y;
            pivotX = ball.x;

            settled = true;
          }
        } else {
          ball.velocity.bounceAndDamp();
        }
      }
    }
  }

  private static boolean isNear(float v, float threshold) {
    // Open interval, so a value exactly at the threshold is not near.
    return v < threshold && v > -threshold;
  }

  private static float abs(float v) {
    return v > 0 ? v : -v;
  }

  private static void initLevel() {
    // Clearing both counters stops time from before the reload being stepped through at once.
    simulatedTime = 0.0f;
    frameTime = 0.0f;

    launched = false;
    aiming = false;

    ballWidth = Assets.ballSprite.getRegionWidth();
    ballHeight = Assets.ballSprite.getRegionHeight();

    targetWidth = Assets.goalSprite.getRegionWidth();
    targetHeight = Assets.goalSprite.getRegionHeight();

    halfBallWidth = ballWidth / 2;
    maxX = (int) (720.0f - halfBallWidth);

    halfBallHeight = ballHeight / 2;
    maxY = (int) (1280.0f - halfBallHeight);

    if (target == null) {
      target = new GridCell(0, 0);
    }

    if (ball == null) {
      ball = new Ball(0.0f, 0.0f);
    }

    // Created once with room for 22 records, so a level's wallCount must not exceed 22.
    if (walls == null) {
      walls = new LevelRecord[22];
      for (int i = 0; i < 22; i++) {
        walls[i] = new LevelRecord(i);
      }
    }

    goalX = (int) (UiLayouts.goalPositions[UiLayouts.currentLevel][0] * 1280.0f);
    goalY = (int) (UiLayouts.goalPositions[UiLayouts.currentLevel][1] * 1280.0f);

    target.setPosition(goalX, goalY);
    wallCount = UiLayouts.levelWalls[UiLayouts.currentLevel].length + UiLayouts.borderWalls.length + 3;

    startX = (int) (UiLayouts.ballStarts[UiLayouts.currentLevel][0] * 1280.0f);
    // Start y is moved down by 0.0037 * 1280, about 4.7 pixels.
    startY = (int) ((UiLayouts.ballStarts[UiLayouts.currentLevel][1] + 0.0037f) * 1280.0f);

    ball.reset(startX, startY);

    pivotX = startX;
    pivotY = startY;

    shotsLeft = 5;

    for (int i = 0; i < UiLayouts.levelWalls[UiLayouts.currentLevel].length; i++) {
      int l = (int) (UiLayouts.levelWalls[UiLayouts.currentLevel][i][0] * 1280.0f);
      int t = (int) (UiLayouts.levelWalls[UiLayouts.currentLevel][i][1] * 1280.0f);
      int r = (int) (UiLayouts.levelWalls[UiLayouts.currentLevel][i][2] * 1280.0f);
      int b = (int) (UiLayouts.levelWalls[UiLayouts.currentLevel][i][3] * 1280.0f);

      if (isNear(r - l, 0.01f)) r = 720;
      if (r > 720) {
        l -= (r - 720);
        r = 720;
      }
      walls[i].setBounds(l, t, r, b);
    }

    int rectBase = UiLayouts.levelWalls[UiLayouts.currentLevel].length;

    // Border walls use the same 32 and 688 limits as their drawing rectangles.
    for (int i = 0; i < 4; i++) {
      int l = UiLayouts.borderWalls[i][0];
      int t = UiLayouts.borderWalls[i][1];
      int r = UiLayouts.borderWalls[i][2];
      int b = UiLayouts.borderWalls[i][3];

      if (i == 2) r = 32;
      if (i == 3) l = 688;

      if (isNear(r - l, 0.01f)) r = 720;
      if (r > 720) {
        l -= (r - 720);
        r = 720;
      }
      walls[rectBase + i].setBounds(l, t, r, b);
    }

    int shapeBase = UiLayouts.borderWalls.length + rectBase;

    for (int i = 0; i < 3; i++) {
      walls[shapeBase + i].setBounds(shapeLeft[i], shapeTop[i], shapeRight[i], shapeBottom[i]);
    }

    // Merge edges that continue an earlier wall's edge and disable the duplicate
    for (int i = 0; i < wallCount; i++) {
      // resetFlags for wall i runs before its comparisons, so clearing i's flags below is kept.
      // Earlier walls were already reset, so their extended spans are kept. Two walls sharing a
      // top y and meeting end to end become one landing edge, so collideBottom does not see an
      // edge at the seam.
      walls[i].resetFlags();

      for (int j = 0; j < i; j++) {
        if (walls[i].boundsC.position == walls[j].boundsC.position &&
            (walls[i].boundsC.end == walls[j].boundsC.start || walls[i].boundsC.start == walls[j].boundsC.end)) {
          walls[j].extendBoundsC(walls[i].left, walls[i].right);
          walls[i].flagC = false;
        }
        if (walls[i].boundsD.position == walls[j].boundsD.position &&
            (walls[i].boundsD.end == walls[j].boundsD.start || walls[i].boundsD.start == walls[j].boundsD.end)) {
          walls[j].extendBoundsD(walls[i].left, walls[i].right);
          walls[i].flagD = false;
        }
        if (walls[i].boundsA.position == walls[j].boundsA.position &&
            (walls[i].boundsA.end == walls[j].boundsA.start || walls[i].boundsA.start == walls[j].boundsA.end)) {
          walls[j].extendBoundsA(walls[i].top, walls[i].bottom);
          walls[i].flagA = false;
        }
        if (walls[i].boundsB.position == walls[j].boundsB.position &&
            (walls[i].boundsB.end == walls[j].boundsB.start || walls[i].boundsB.start == walls[j].boundsB.end)) {
          walls[j].extendBoundsB(walls[i].top, walls[i].bottom);
          walls[i].flagB = false;
        }
      }
    }

    // Reset again after the wall setup with zero velocity, putting the ball and pivot at the
    // start.
    ball.reset(startX, startY);
    ball.velocity.setVelocityX(0);
    ball.velocity.velocityY = 0;

    pivotX = startX;
    pivotY = startY;

    target.dirty = false;
  }

  /**
   * True when the centre x lies within some wall's boundsC span, the centre is above it, and the
   * bottom is within 1 pixel of it. Edge flags are not consulted.
   */
  private static boolean isOnPlatform() {
    boolean onPlatform = false;

    for (int i = 0; i < wallCount; i++) {
      if (ball.x >= walls[i].boundsC.start &&
          ball.x <= walls[i].boundsC.end &&
          ball.y < walls[i].boundsC.position &&
          ball.y + ballHeight / 2 + 1 >= walls[i].boundsC.position) {

        onPlatform = true;
        break;
      }
    }

    return onPlatform;
  }

  public static void setDragPoint(float x, float y) {
    dragX = x;
    dragY = y;
  }

  public static void onTouch(float x, float y, boolean flag) {
    // A completed pattern marks the touch as able to relaunch a ball already in flight; the lock
    // is cleared on every touch.
    if (patternLock.isComplete()) touching = true;

    patternLock.reset();

    if (!launched || touching) {
      launchBall(x, y);
      aiming = false;
    }
  }

  private static void launchBall(float x, float y) {
    // Speed is proportional to the offset from the ball to the touch. The y input is measured from
    // the bottom, so 1280 - ball.y - y is negative, upward, when the touch is above the ball. For
    // a ball at y 1000 and touch y 600 the factor multiplies -320.
    ball.velocity.setVelocityX((x - ball.x) * UiLayouts.launchFactors[UiLayouts.currentLevel]);
    ball.velocity.velocityY = (1280.0f - ball.y - y) * UiLayouts.launchFactors[UiLayouts.currentLevel];
    launched = true;
  }

  private static void clampToBounds() {
    // A ball past a limit is placed one pixel beyond it, not on it.
    if (ball.x < halfBallWidth) {
      ball.x = halfBallWidth - 1;
    }
    if (ball.x > maxX) {
      ball.x = maxX + 1;
    }
    if (ball.y < halfBallHeight) {
      ball.y = halfBallHeight - 1;
    }
    if (ball.y > maxY) {
      ball.y = maxY + 1;
    }

    // A ball falling almost straight down above the target with its extent over the target's outer
    // 5 percent strip on either side gets a sideways speed of exactly 0.1. The sign is kept, and
    // zero becomes -0.1.
    if (isNear(ball.velocity.velocityX, 0.2f) &&
        ball.velocity.velocityY > 0 &&
        target.y - targetHeight / 2 > ball.y &&
        target.x - targetWidth / 2 <= ball.x + ballWidth / 2 &&
        target.x - (int) (targetWidth * 0.45) >= ball.x - ballWidth / 2) {

      if (ball.velocity.velocityX > 0) ball.velocity.setVelocityX(0.1f);
      else ball.velocity.setVelocityX(-0.1f);
    }

    if (isNear(ball.velocity.velocityX, 0.2f) &&
        ball.velocity.velocityY > 0 &&
        target.y - targetHeight / 2 > ball.y &&
        target.x + (int) (targetWidth * 0.45) <= ball.x + ballWidth / 2 &&
        target.x + targetWidth / 2 >= ball.x - ballWidth / 2) {

      if (ball.velocity.velocityX > 0) ball.velocity.setVelocityX(0.1f);
      else ball.velocity.setVelocityX(-0.1f);
    }
  }

  public static float unitToPixels(float v) {
    return v * 100.0f;
  }

  /**
   * Input is a fraction of 1280. Units are 100 pixels with x 0 at pixel 360, so 0.5 gives (640 -
   * 360) / 100 = 2.8.
   */
  public static float screenXToUnit(float v) {
    return (v * 1280.0f - 360.0f) / 100.0f;
  }

  /**
   * Flips y so units grow upward from the floor.
   */
  public static float screenYToUnit(float v) {
    return (1280.0f - v * 1280.0f) / 100.0f;
  }

  public static float unitToScreenX(float v) {
    return 360.0f + 100.0f * v;
  }

  public static void onReset(float dt) {
    resetState();
  }

  /**
   * Restores shots and the playing phase, then reloads the current level.
   */
  private static void resetState() {
    shotsLeft = 5;
    state = 0;
    restartLevel();
  }

  public static void restartLevel() {
    loadLevel();
  }

  public static void nextLevel(float dt) {
    // The level index stops at 99; resetState then sets state to 0 as well.
    if (UiLayouts.currentLevel < 99) UiLayouts.currentLevel++;
    else state = 3;

    resetState();
    state = 0;
  }

  /**
   * Must run before any touch handler, which uses patternLock, and before step, which calls the
   * listener.
   */
  public BallController(GameListener listener) {
    BallController.listener = listener;
    shotsLeft = 5;
    patternLock = new PatternLock();
    patternLock.setSize(720, 1280);
    loadLevel();
  }

  public static void setDragPointFromTouch(float x, float y) {
    // Aiming stays off while a launched ball is in flight, unless a completed pattern allows
    // relaunching.
    aiming = true;
    if (launched && !touching) aiming = false;
    setDragPoint(x, y);
  }

  public static boolean aiming = false;

  public static int[] rectX = null;
  public static int[] rectY = null;
  public static int[] rectWidth = null;
  public static int[] rectHeight = null;

  public static TextureRegion[] sprites = null;

  public static void onTouchDown(float x, float y) {
    // Feeds the touch into the pattern lock that onTouch later checks.
    patternLock.onTouch((int) x, (int) y);

    if (launched && !touching) {
      aiming = false;
    }

    setDragPoint(x, y);
  }

  // The last three walls outline the target
  private static int segmentGroup(int wallIndex) {
    // 0 selects the wall sound in the collide methods and 1 the goal sound.
    return (wallIndex < wallCount - 3) ? 0 : 1;
  }

  public static boolean bonusRoll = false;

  private static Random random = new Random();

  private static void rollBonus() {
    // One chance in ten, rolled on each win and each loss.
    bonusRoll = random.nextInt(10) == 0;
  }

  private static void gameOver() {
    rollBonus();
    listener.onLose();
    // Called once shotsLeft reaches 0; state 4 marks the game as lost.
    state = 4;
  }
}
