package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The growth reference and the age text the record screens rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordRulesTest {

	/**
	 * A fixed date, so the ages come out the same whenever the test runs.
	 */
	private static final long TODAY = PregnancyDateUtils.parseDateMillis("2026-12-12");

	@Test
	public void referenceRangeAndEvaluationFollowAgeSexAndBounds() {
		// Girl of 11 months: halfway between the 10 and 12 month rows.
		TrendPoint girl = RecordValueUtils.getReferenceRange(1, TODAY, "2026-01-12");
		assertEquals(68.6f, girl.minValue, 0.001f);
		assertEquals(78.7f, girl.maxValue, 0.001f);

		// Data reach 81 months; a day later, before birth or without a birthday there is none.
		assertNotNull(RecordValueUtils.getReferenceRange(4, TODAY, "2020-03-12"));
		assertNull(RecordValueUtils.getReferenceRange(4, TODAY, "2020-03-11"));
		assertNull(RecordValueUtils.getReferenceRange(0, TODAY, "2027-01-01"));
		assertNull(RecordValueUtils.getReferenceRange(0, TODAY, "abc"));
		// An age outside the data gives empty evaluation text, not an error.
		assertEquals("", RecordValueUtils.getEvaluationText(0, RecordValueUtils.evaluate(0, TODAY, 76f, 0f, "2020-03-11")));

		String birthDay = "2025-12-12";
		// At 12 months the normal range starts between 71.4 and 71.5 and ends between 81.8 and
		// 81.9.
		assertEquals("偏矮", RecordValueUtils.getEvaluationText(0, RecordValueUtils.evaluate(0, TODAY, 71.4f, 0f, birthDay)));
		assertEquals("正常", RecordValueUtils.getEvaluationText(0, RecordValueUtils.evaluate(0, TODAY, 71.5f, 0f, birthDay)));
		assertEquals("正常", RecordValueUtils.getEvaluationText(0, RecordValueUtils.evaluate(0, TODAY, 81.8f, 0f, birthDay)));
		assertEquals("偏高", RecordValueUtils.getEvaluationText(0, RecordValueUtils.evaluate(0, TODAY, 81.9f, 0f, birthDay)));

		// Records keep one server type per measure whatever the sex.
		assertEquals(RecordValueUtils.getRecordType(0), RecordValueUtils.getRecordType(1));
		assertEquals(RecordValueUtils.getRecordType(4), RecordValueUtils.getRecordType(5));
	}

	@Test
	public void ageTextCountsYearsMonthsDaysOrPregnancyWeeks() {
		// From 2025-10-02 it is 1 year and 2 months to 2026-12-02, then 10 more days.
		assertEquals("宝宝1岁2个月10天了", PregnancyDateUtils.describeAge(TODAY, "2025-10-02"));
		assertEquals("恭喜宝宝出生了", PregnancyDateUtils.describeAge(TODAY, "2026-12-12"));
		// A future date counts back from 280 days. With 20 days left that is 260 days, or 37 weeks
		// 1 day. With 277 days left it is 3 days, or 0 weeks 3 days.
		assertEquals("怀孕37周1天了", PregnancyDateUtils.describeAge(TODAY, "2027-01-01"));
		assertEquals("怀孕0周3天了", PregnancyDateUtils.describeAge(TODAY, "2027-09-15"));
		// A date that cannot be parsed gets its own fixed text rather than an error.
		assertEquals("备孕中", PregnancyDateUtils.describeAge(TODAY, "abc"));
	}
}
