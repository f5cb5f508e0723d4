package cn.net.sylera.shikaotong.futures.units.exam_item.model;

/**
 * One special exam of p.special_exam.&lt;se_id&gt; {id, name, qv_no, time, teacher, course}, with
 * the user's result from p.user.process.exam.special_exam.&lt;id&gt; (status null = not taken).
 */
public class ExamBean {
    private String id;
    private String seid;
    private String name;
    private String qv_no;
    private String time;
    private String teacher;
    private String course;
    private String ranking;
    private String score;
    private String status;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getSeid() { return seid; }
    public void setSeid(String seid) { this.seid = seid; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getQv_no() { return qv_no; }
    public void setQv_no(String qv_no) { this.qv_no = qv_no; }
    public String getTime() { return time; }
    public void setTime(String time) { this.time = time; }
    public String getTeacher() { return teacher; }
    public void setTeacher(String teacher) { this.teacher = teacher; }
    public String getCourse() { return course; }
    public void setCourse(String course) { this.course = course; }
    public String getRanking() { return ranking; }
    public void setRanking(String ranking) { this.ranking = ranking; }
    public String getScore() { return score; }
    public void setScore(String score) { this.score = score; }
    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
}
