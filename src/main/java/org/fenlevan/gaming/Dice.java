package org.fenlevan.gaming;

import java.util.Random;

/**
 * A handful of like dice: num dice of 1..sides each, plus a bonus. With no dice (num or sides 0
 * or less) a roll is just the bonus.
 */
public class Dice
{
  private int num;
  private int sides;
  private int bonus;
  private Random rand;

  /**
   * With sides 0 or less no die is rolled; nextInt rejects a bound below 1. Example: 2 dice of 6
   * plus 1 gives 3 to 13.
   */
  public Dice(int num, int sides, int bonus, Random rand)
  {
    this.num = num;
    this.sides = sides;
    this.bonus = bonus;
    this.rand = rand;
  }

  public int roll()
  {
    int total = bonus;
    if (sides > 0)
    {
      for (int i = 0; i < num; i++)
        total += rand.nextInt(sides) + 1;
    }
    return total;
  }
}
